package com.obvavex.main.model.entity

import androidx.annotation.Keep

import com.obvavex.base.model.entity.IEntity

/**
 * A compilation's purchase details; nothing in the app reads its fields.
 */
@Keep
class AutoBuy : IEntity

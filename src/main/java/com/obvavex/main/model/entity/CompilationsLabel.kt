package com.obvavex.main.model.entity

import androidx.annotation.Keep

import com.obvavex.base.model.entity.IEntity

/**
 * A compilation's label: its id and name.
 */
@Keep
data class CompilationsLabel(
    val id: Long,
    val name: String,
) : IEntity

/*
 * Plain IEntity data pairing a seconds count with a type; @Keep retains it.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep

import com.obvavex.base.model.entity.IEntity

@Keep
data class InviteTaskEntity(val seconds: Int, val type: Int) : IEntity

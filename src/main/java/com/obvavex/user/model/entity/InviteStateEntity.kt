/*
 * Invite status holder; isInvite is true only when status equals 1.
 */
package com.obvavex.user.model.entity

import androidx.annotation.Keep

import com.obvavex.base.model.entity.IEntity

@Keep
data class InviteStateEntity constructor(
    val status: Int = 0,
) : IEntity {
    /** 判断是否受邀 */
    fun isInvite() = status == 1
}

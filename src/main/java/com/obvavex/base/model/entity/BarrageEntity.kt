package com.obvavex.base.model.entity

import androidx.annotation.Keep

/**
 * Every field but type is nullable, so a barrage may arrive without sender or content.
 */
@Keep
data class BarrageEntity(
    val uid: Long?,//用户ID
    val nickName: String?,//昵称
    val userPhoto: String?,//头像
    val barrageContent: String?,//弹幕内容
    val type: Int,//弹幕类型
) {
}

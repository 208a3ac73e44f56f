/*
 * Holds one on-screen message with its sender, target and gift data. equals, hashCode and copy use
 * only content and type, so the other fields are ignored in comparisons and reset by copy.
 */
package com.obvavex.base.model.entity

import androidx.annotation.Keep

@Keep
data class Barrage(
    val content: String?,
    val type: Int = 0
) : IEntity {
    val status = 1

    var bulletId = 0L
        private set

    //中奖结果
    var data: Map<String, Any>? = null
        private set

    //接收者ID
    var targetUid = 0L
        private set

    //相关礼物id
    var giftId = 0L
        private set

    //用户信息
    var creator: UserInfo? = null

    var hide: Int = 0
        private set

    // 中奖者ID
    var uid = 0L

    //是否是vip
    var isVip = false

    //头像
    var avatar: String? = null

    //昵称，为空时取自用户信息并保存
    var nickname = ""
        get() {
            // A blank name is filled from creator when read; with no creator it stays empty and is
            // retried on the next read.
            if (field.isBlank()) {
                field = creator?.nickname ?: ""
            }
            return field
        }

    //赠送对象
    var target: UserInfo? = null
        private set

    //是否是自己
    var isSelf = false

}

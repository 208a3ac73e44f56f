/*
 * Message record; seen is a var, so read state can change in place, and isSee reports true only
 * when seen is 1.
 */
package com.obvavex.user.model.entity

import com.obvavex.base.model.entity.IEntity

data class MessageEntity constructor(
    // 消息正文
    val content: String,
    // 消息的唯一标识
    val id: Long,
    // 消息标题
    val title: String,
    // 是否已读，1：已读
    var seen: Int,
    // 创建时间
    val createTimeStamp: Long,
) : IEntity {
    /** 判断消息已读 */
    fun isSee() = seen == 1
}

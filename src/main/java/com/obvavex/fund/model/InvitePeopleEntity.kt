/*
 * One invited person: nickname, head image URL, received and total amounts, display text.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class InvitePeopleEntity(
    val nickName: String,
    val headUrl: String,
    val receiveAmount: Double,
    val memo: String,//金额文字显示
    val totalAmount: Double
) : IEntity

/*
 * Invitation summary: people invited, valid invites, total amount, cash income and withdrawable
 * profit.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class InviteEntity( //邀请信息实体
    val inviterPeopleNum: Int, //邀请人数
    val totalAmount: Double,//累计金额
    val succInviteNum: Int,//有效邀请
    val cashIncome: Double,//累计现金收入
    val profitWill: Double//可提取现金收益
) : IEntity

package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

/**
 * Amounts are in fen, as the field names say; totalMoneyFen is kept separately from moneyFen.
 */
data class RechargeHistoryEntity(
    val createTime: Long, // 创建时间
    val id: Long,
    val moneyFen: Int,
    val payType: String,// Hl, Weixin,
    val payTypeName: String,// Hl, Weixin,
    val payViewStr: String,// 第一次充值 等字样
    val payUseName: String,// 加速卡， 限定时装
    val payUse: String,// 加速卡， 限定时装
    val totalMoneyFen: Int,// 总额
) : IEntity

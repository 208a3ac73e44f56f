/*
 * Carries one purchase record as an IEntity, including its status string and the GoodBuyEntity
 * goods bought.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class KCoinUseEntity(
        val createTime: Long,//购买时间
        val id: Long,//明细id
        val productUserId: Long,//生产用户id
        val subUserId: Long,
        val applicationId: Long,
        val outOrderId: Long,//订单号
        val moneyFen: Int,//实付金额
        val purchaseStatus: String,
        val goodsList: List<GoodBuyEntity>) : IEntity

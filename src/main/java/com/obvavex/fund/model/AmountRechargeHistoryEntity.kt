/*
 * One recharge history record: coins, status code, order creation timestamp, log id.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class AmountRechargeHistoryEntity(
    val gold: Int,//充值K币数量
    val status: Int,//状态
    val createTimeStamp: Long,//生成订单时间
    val amountLogId: Long//流水id
) : IEntity

/*
 * One recharge order record, and isRefund reads its orderStatus.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class VipRechargeHistoryEntity(
    val orderTime: Long,
    val id: Long,
    val moneyFen: Int,
    val oderNo: String,
    val orderStatus: String,
    val orderName: String,
) : IEntity {
    fun isRefund(): Boolean {
        // Exact, case-sensitive match, so any other status is not a refund.
        return orderStatus == "REFUND_SUCCESS"
    }
}

/*
 * Holds one recharge offer whose integer flags isDiscount and isFirstRecharge count as true only
 * when equal to 1.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class RechargeEntity(
    val id: Long,
    val coin: Int,
    val extraCoin: Int,
    val price: Int,
    val isDiscount: Int,
    val isFirstRecharge: Int
) : IEntity {
    val hasDiscount: Boolean
        get() = this.isDiscount == 1

    fun isFirst() = this.isFirstRecharge == 1
}

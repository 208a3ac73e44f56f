/*
 * Holds one recharge option as received and derives display choices from it: which bonus to show,
 * whether the preferential label applies, and which payment choices appear.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class RechargeConfigEntity(
    val firstPresentTotal: Int,
    // 权益（会员）新用户赠送赏币 临时赏币
    val membershipTotal: Int,
    val id: Long,
    val moneyFen: Int,
    val presentTotal: Int, // 赠送的赏币
    val presentUse: String,
    val specialOffer: Boolean,
    var backGroundColor: String,
    val buttonType: String,// VIP权益 NORMAL_CHARGE普通支付 MOON金币支付
    val enable: Boolean,
    val firstPresentPrice: Int,// 首充赠送价格
    val label: String,// PREFERENTIAL 拆线
    val linePrice: Int,
    val sequence: Int,
    val payPlatforms: List<String>
) : IEntity {

    fun getExtra(): Int {
        // A first-recharge bonus of zero or less falls back to presentTotal; for example,
        // firstPresentTotal 0 and presentTotal 50 gives 50.
        return if (firstPresentTotal <= 0) presentTotal else firstPresentTotal
    }

    fun isLabel(): Boolean = label == "PREFERENTIAL"

    // 全部的支付方式
    fun isShowAllPay(): Boolean {
        return payPlatforms.size >= 2
    }

    // 只有支付宝一种支付方式
    fun isShowOnlyAli(): Boolean {
        // The size is checked first, so an empty list is never indexed.
        return payPlatforms.size == 1 && payPlatforms[0] == "Ali"
    }
}

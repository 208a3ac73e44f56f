/*
 * Describes one membership plan, with its prices in fen, its selection state and the platforms it
 * can be paid on. It works out the label to display and which payment options to show.
 */
package com.obvavex.base.pay

import com.obvavex.base.model.entity.IEntity

data class MemberListBean(
    val id: Long,
    val total: Int,
    val membershipTime: String,
    val membershipTimeStr: String,
    val developUse: Boolean,
    val discountMoneyFen: Int,      // 优惠金额
    val firstPayMoneyFen: Int,      // 首单金额
    val discountPercent: Int,       // 折扣
    val moneyFen: Int,              // 原价
    val nowMoneyFen: Int,           // 现价
    var isSelected: Boolean,        // 是否选中
    val introduce: String,
    var timeStr: String,
    val labelStr: String,
    val title: String,
    var memberShipPaySettingVisuality: String, // 标签Type. NOT_PAY_USER 是新用户
    val payPlatforms: List<String>
) : IEntity {
    /**
     * New users, marked NOT_PAY_USER, get the fixed new-user text instead of labelStr.
     */
    val labelTip: String
        get() {
            if (memberShipPaySettingVisuality == "NOT_PAY_USER") return "新人专享"
            return labelStr
        }

    val name: String
        get() = title

    /**
     * A label shows for a new user, or when labelStr is neither blank nor "无". For example, a
     * labelStr of " " gives false unless the user is new.
     */
    fun isLabel() = (memberShipPaySettingVisuality == "NOT_PAY_USER" || !(labelStr.isBlank() || labelStr == "无"))

    /**
     * Two or more platforms show every option. A single "Ali" entry shows only Ali, while a single
     * "WX" entry matches neither check.
     */
    fun isShowAllPay() = payPlatforms.size >= 2
    fun isShowOnlyAli() = payPlatforms.size == 1 && payPlatforms[0] == "Ali"
}

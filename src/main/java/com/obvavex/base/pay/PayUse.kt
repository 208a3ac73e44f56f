package com.obvavex.base.pay

/**
 * Purpose of a payment: a balance top-up or a membership purchase.
 */
enum class PayUse {
    FOR_BALANCE,    // 充值
    FOR_MEMBERSHIP, // 购买会员
}

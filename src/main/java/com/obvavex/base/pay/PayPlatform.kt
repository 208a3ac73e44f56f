/*
 * The two payment platforms. Ali's name equals the "Ali" string that MemberListBean checks.
 */
package com.obvavex.base.pay

import com.obvavex.base.model.entity.IEntity

enum class PayPlatform : IEntity {
    WX, // 微信
    Ali // 阿里
}

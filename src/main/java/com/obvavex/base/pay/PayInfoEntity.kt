/*
 * Bundles an order id with its prepay and partner ids, the Ali order info and a Wxjsapi entity.
 */
package com.obvavex.base.pay

import com.obvavex.base.model.entity.IEntity

data class PayInfoEntity(
    val orderId: Long,
    val prePayId: String,
    val partnerId: String,
    val aliAppApi: AliAppApiEntity,
    val appapi: WxjsapiBeanEntity,
) : IEntity

/*
 * Carries an order id, prepay and partner ids, plus signed appapi fields.
 */
package com.obvavex.base.pay

import com.obvavex.base.model.entity.IEntity

data class WeChatPayEntity(
        val orderId: Long,
        val prePayId: String,
        val partnerId: String,
        val appapi: WxjsapiEntity
) : IEntity

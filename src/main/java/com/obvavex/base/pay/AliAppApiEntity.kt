/*
 * Holds the order info string used for an Ali app payment.
 */
package com.obvavex.base.pay

import com.obvavex.base.model.entity.IEntity

data class AliAppApiEntity(
    val orderInfo: String
) : IEntity

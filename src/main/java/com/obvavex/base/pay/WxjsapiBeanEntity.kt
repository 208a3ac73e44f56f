/*
 * Signed payment fields; unlike WxjsapiEntity, packageX has no SerializedName mapping.
 */
package com.obvavex.base.pay

import com.obvavex.base.model.entity.IEntity

data class WxjsapiBeanEntity(
        val nonceStr: String,
        val packageX: String,
        val sign: String,
        val signType: String,
        val timeStamp: String
) : IEntity

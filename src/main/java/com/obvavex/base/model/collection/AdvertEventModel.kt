/*
 * Holds one ad event's fields, defaulting to empty strings and zeros, for an ActionModel to carry.
 */
package com.obvavex.base.model.collection

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class AdvertEventModel(
    var eventId: String = "",
    var adAlliance: Int = 0,
    var adType: Int = 0,
    var adName: String = "",
    var adCodeBitsID: String = "",
    var adErrorCode: String = "",
    var adErrorMsg: String = "",
    var adMap: String = ""
) : IEntity

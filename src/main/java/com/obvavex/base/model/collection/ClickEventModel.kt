/*
 * Mutable IEntity record of one click event; every field defaults to empty or zero, allowing
 * no-argument construction.
 */
package com.obvavex.base.model.collection

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class ClickEventModel(
    var eventId: String = "",
    var clickId: String = "",
    var progress: Int = 0,
    var id: Long = 0,
    var time: Long = 0,
    var type: Int = 0,
    var classificationName: String = ""
) : IEntity

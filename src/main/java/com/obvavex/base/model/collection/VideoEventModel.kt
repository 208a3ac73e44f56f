/*
 * Record of one video event; source and type are read-only, defaulting to 1, and only
 * classification is nullable.
 */
package com.obvavex.base.model.collection

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class VideoEventModel(
    var eventId: String = "",
    var videoName: String = "",
    var compilationsId: Long = 0,
    var videoNumber: Int = 0,
    var classification: String? = "",
    val source: Int = 1,
    val type: Int = 1,
) : IEntity

/*
 * Holds one step's time slice and an extra integer, both defaulting to zero.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class WatchStepEntity(
    val timeSection: Int = 0,
    val extra: Int = 0
) : IEntity

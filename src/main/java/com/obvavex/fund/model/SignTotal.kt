/*
 * Pairs a SignGetEntity list with sign and countersign counters; latestRewards has no default, so
 * it must be supplied.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class SignTotal(
    val latestRewards: List<SignGetEntity>,
    val alreadySign: Int = 0,
    val signtoDay: Int = 0,
    val totalCountersign: Int = 0,
    val usedCountersign: Int = 0,
    val nowCountersignDays: Int = 0
) : IEntity

/*
 * Holds task reward counts; minuteRewardTimes alone lacks a default and must be supplied.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class TaskCompleteEntity(
    val rewardNum: Int = 0,
    val minuteReward: Int = 0,
    val minuteRewardTimes: Int
) : IEntity {
}

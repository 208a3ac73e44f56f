/*
 * One step of a check-in cycle, linked to its cycle by cycleTaskId, with a reward range, wait time
 * and progress values.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class TaskItem(
    val id: Long,
    val cycleTaskId: Long,
    val step: Int,
    val rewardType: Int,
    val rewardSectionStart: Int,
    val rewardSectionEnd: Int,
    val waitingTime: Int,
    val status: Int,

    var taskExcuteTime: Int, //任务执行进度
    var progressTime: Int,// 倒计时

    ) : IEntity{
    fun isComplete(): Boolean {
        // Only status codes 3 and 5 count as done.
        return status == 3 || status == 5
    }
}

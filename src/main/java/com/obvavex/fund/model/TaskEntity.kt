/*
 * Carries one task's fields plus optional invite, check-in cycle and video progress data, and its
 * helper members derive completion from waitingForCompletedNum and the watch progress times.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class TaskEntity(
    val taskId: Long = 0, // 任务ID
    var taskTitle: String, // 任务标题
    var taskDesc: String, // 任务简介
    val taskLogo: String = "",
    val taskStatus: Int = 0,
    val taskType: Int = 0,
    val taskCategoryType: Int = 0, // 任务类型
    val waitingForCompletedNum: Int = -1, // -1: 任务未开始 0: 已完成
    val completedNum: Int = 0, // 任务进度
    val receivedNum: Int = 0,
    val dayCounts: Int = 0, // 天数
    val taskTimeMinute: Int = 0,
    var acTaskTypeId: Int, // 任务类型
    val time: Int = 0,
    val reward: Int = 0, // 单次奖励
    val inviteTask: InviteTaskEntity? = null,
    val totalReward: Double = 0.0,
    val rewardCoinCount: Double = 0.0,
    val cycleList: List<TaskItem>? = null, // 签到列表

    val watchDramaExtraBO: WatchDramaEntity? = null, // 视频任务进度

) : IEntity {

    /**
     * Defaults to -1, so a task built without this value reads as not complete.
     */
    val icComplete: Boolean // 是否完成
        get() = waitingForCompletedNum == 0

    /**
     * Missing data falls back to -1 and 0, so no watchDramaExtraBO gives false, while 120 against
     * a total of 120 gives true.
     */
    fun isCompleteWatch()= (watchDramaExtraBO?.completeTime?:-1) >= (watchDramaExtraBO?.totalTime?: 0)

    /**
     * True once progress is within 50 of the total, e.g. 80 + 50 >= 120.
     */
    fun isWillFinish()=(watchDramaExtraBO?.completeTime?:-1)+50 >= (watchDramaExtraBO?.totalTime?: 0)
}

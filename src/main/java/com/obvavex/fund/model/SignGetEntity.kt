/*
 * Holds one sign-in reward entry, and its helper checks classify the entry from rangeReward and
 * signType only.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class SignGetEntity(
    val stepReward: Int = 0,
    val extraReward: Int = 0,
    val isToday: Boolean = false,
    val isSignIn: Boolean = false,
    val signType: Int = 0,
    val rangeReward: String = ""
) : IEntity {
    /**
     * 判断是否是宝箱
     */
    fun isBox(): Boolean {
        // Whitespace-only text counts as no box.
        return rangeReward.isNotBlank()
    }

    /**
     * 判断是否已签
     */
    fun isSigned(): Boolean {
        // Types 1 and 2 count as signed, while values other than 1, 2 and 3 match neither check.
        return signType == 1 || signType == 2
    }

    /**
     * 判断是否是待签到
     */
    fun isWaitSign(): Boolean {
        return signType == 3
    }
}

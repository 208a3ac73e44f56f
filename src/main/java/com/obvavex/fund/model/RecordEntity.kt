/*
 * Holds one fund record entry; @Keep stops code shrinking from removing or renaming the class.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep

import com.obvavex.base.model.entity.IEntity

@Keep
data class RecordEntity(
    val productUserId: Int,
    val amountType: Int,// 0-赏币，1-赏金，2-代码
    val type: Int,// 0-消费，1-增加
    val amount: Double,
    val createTimeStamp: Long,
    val memo: String
) : IEntity

/*
 * Describes one money record whose display values are derived lazily: timestamp parses updateTime,
 * then monthKey, monthDesc and timeDesc each format that timestamp on first read and cache it.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity
import com.obvavex.base.util.DateUtil

import java.util.Date

data class MonthRecordItem(
    val coin: Int = 0,
    val freeCoin: Int = 0,
    val amount: Float = 0f,
    val desctxt: String = "",
    val targetNickname: String = "",
    val targetPhoto: String = "",
    val updateTime: String = ""
) : IEntity {

    /**
     * Declared in the body, so equals, hashCode and copy ignore these and the derived fields
     * below.
     */
    var monthExpend: Int = 0
    var monthIncome: Int = 0

    // Parsed from updateTime on first read while still unset
    var timestamp: Long = 0L
        get() {
            // Zero marks unset, so if parsing yields 0 the parse repeats on each read.
            if (field == 0L) {
                field = DateUtil.str2Timestamp(updateTime, "yyyy-MM-dd HH:mm:ss")
            }
            return field
        }

    var monthKey: String = ""
        get() {
            if (field.isBlank()) {
                field = DateUtil.date2Str(Date(timestamp), "yyyy-MM")
            }
            return field
        }

    var monthDesc: String = ""
        get() {
            if (field.isBlank()) {
                field = DateUtil.getYearMonthText(timestamp)
            }
            return field
        }

    var timeDesc: String = ""
        get() {
            if (field.isBlank()) {
                field = DateUtil.getFullDateTime(timestamp, "MM月dd日 HH:mm:ss")
            }
            return field
        }

    fun getAvatar() = targetPhoto

    /**
     * Adds paid and free coins, e.g. 30 + 20 gives 50.
     */
    fun getCoinAmount(): Int = coin + freeCoin

    fun getPointAmount(): Float = amount

    fun getTitle(): String = desctxt
}

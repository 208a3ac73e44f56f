package com.obvavex.base.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date text helpers in the device time zone. Day strings are "yyyy-MM-dd", so today() and
 * long2StrDay compare equal for a time on the current day.
 */
object DateUtil {

    private const val DAY = "yyyy-MM-dd"

    /**
     * A new SimpleDateFormat per call, because one instance must not be shared across threads.
     */
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    fun date2Str(date: Date?, pattern: String): String = if (date == null) "" else format(date, pattern)

    /**
     * Throws ParseException on text that does not match; the !! covers a null result.
     */
    fun parseDate(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.getDefault()).parse(text)!!

    /**
     * 0 when the text does not parse.
     */
    fun str2Timestamp(text: String, pattern: String): Long = try {
        // Any failure, including a bad pattern, gives 0.
        parseDate(text, pattern).time
    } catch (e: Exception) {
        0L
    }

    fun formatDate(time: Long): String = format(Date(time), DAY)

    fun longToDateStr(time: Long): String = format(Date(time), DAY)

    fun long2StrDay(time: Long): String = format(Date(time), DAY)

    fun today(): String = format(Date(), DAY)

    fun currentDate(): String = format(Date(), DAY)

    fun getCurrentDate(): String = format(Date(), DAY)

    fun getCurrentDateTime(): String = format(Date(), "yyyy-MM-dd HH:mm:ss")

    fun formatTime(time: Long): String = format(Date(time), "yyyy-MM-dd HH:mm")

    fun getFullDateTime(time: Long, pattern: String): String = format(Date(time), pattern)

    fun getYearMonthText(time: Long): String = format(Date(time), "yyyy年MM月")

    /**
     * Uses the device time zone, like the other helpers.
     */
    fun getYear(time: Long): Int = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.YEAR)

    /**
     * Millis of 00:00:00.000 on the day of date.
     */
    fun dayBeginMillis(date: Date): Long {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // The fields are set one by one, so every part below the day is zero.
        return calendar.timeInMillis
    }
}

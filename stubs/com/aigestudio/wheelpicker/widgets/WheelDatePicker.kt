// Stands in for AigeStudio WheelPicker's com.aigestudio.wheelpicker.widgets.WheelDatePicker (not
// served): year, month and day wheels built on Android's NumberPicker, each followed by its unit
// label; the day wheel follows the chosen year and month, and each change reports the date.
package com.aigestudio.wheelpicker.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import java.util.Calendar
import java.util.Date

class WheelDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnDateSelectedListener {
        fun onDateSelected(picker: WheelDatePicker, date: Date?)
    }

    private val wheelYearPicker = NumberPicker(context)
    val wheelMonthPicker = NumberPicker(context)
    val wheelDayPicker = NumberPicker(context)
    val textViewYear = TextView(context).apply { text = "年" }
    val textViewMonth = TextView(context).apply { text = "月" }
    val textViewDay = TextView(context).apply { text = "日" }
    private var listener: OnDateSelectedListener? = null

    var isAtmospheric = false
        set(value) {
            field = value
            listOf(wheelYearPicker, wheelMonthPicker, wheelDayPicker).forEach { it.isVerticalFadingEdgeEnabled = value }
        }
    /**
     * In this stub the flag is only stored, and the NumberPicker wheels are drawn flat. In
     * WheelPicker the flag curves the wheel.
     */
    var isCurved = false

    val currentDate: Date
        get() = Calendar.getInstance().apply {
            clear()
            set(wheelYearPicker.value, wheelMonthPicker.value - 1, wheelDayPicker.value)
        }.time

    init {
        orientation = HORIZONTAL
        wheelMonthPicker.minValue = 1
        wheelMonthPicker.maxValue = 12
        wheelDayPicker.minValue = 1
        val calendar = Calendar.getInstance()
        wheelYearPicker.minValue = 1900
        wheelYearPicker.maxValue = calendar.get(Calendar.YEAR) + 100
        wheelYearPicker.value = calendar.get(Calendar.YEAR)
        wheelMonthPicker.value = calendar.get(Calendar.MONTH) + 1
        updateDays()
        wheelDayPicker.value = calendar.get(Calendar.DAY_OF_MONTH)
        listOf(wheelYearPicker, textViewYear, wheelMonthPicker, textViewMonth, wheelDayPicker, textViewDay)
            .forEach { addView(it) }
        val onChange = NumberPicker.OnValueChangeListener { picker, _, _ ->
            if (picker !== wheelDayPicker) updateDays()
            listener?.onDateSelected(this, currentDate)
        }
        listOf(wheelYearPicker, wheelMonthPicker, wheelDayPicker).forEach { it.setOnValueChangedListener(onChange) }
    }

    private fun updateDays() {
        val calendar = Calendar.getInstance().apply {
            clear()
            set(wheelYearPicker.value, wheelMonthPicker.value - 1, 1)
        }
        wheelDayPicker.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun setYearFrame(start: Int, end: Int) {
        wheelYearPicker.minValue = start
        wheelYearPicker.maxValue = end
        updateDays()
    }

    fun setYearAndMonth(year: Int, month: Int) {
        wheelYearPicker.value = year
        wheelMonthPicker.value = month
        updateDays()
    }

    fun setSelectedYear(year: Int) {
        wheelYearPicker.value = year
        updateDays()
    }

    fun setSelectedMonth(month: Int) {
        wheelMonthPicker.value = month
        updateDays()
    }

    fun setSelectedDay(day: Int) {
        wheelDayPicker.value = day
    }

    fun setCyclic(cyclic: Boolean) {
        listOf(wheelYearPicker, wheelMonthPicker, wheelDayPicker).forEach { it.wrapSelectorWheel = cyclic }
    }

    /**
     * NumberPicker's textColor colours every number on the wheel, not only the selected one as
     * WheelPicker's selected-item colour does.
     */
    fun setSelectedItemTextColor(color: Int) {
        listOf(wheelYearPicker, wheelMonthPicker, wheelDayPicker).forEach { it.textColor = color }
    }

    fun setItemTextSize(size: Int) {
        listOf(wheelYearPicker, wheelMonthPicker, wheelDayPicker).forEach { it.textSize = size.toFloat() }
        listOf(textViewYear, textViewMonth, textViewDay).forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat()) }
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }
}

/*
 * Shows a wheel date picker for choosing a birthday, displays the zodiac sign matching the
 * selected date, and only returns a date that is at least 18 years before today.
 * showBirthdayPicker configures the picker each time it is called, wires the selection and confirm
 * listeners, sets the initial sign text and then shows the dialog. Selection changes only update
 * the sign label. Confirm formats the picked date as yyyy-MM-dd, checks it with isAdult, and
 * either passes the Date to the callback and dismisses or shows a toast and keeps the dialog open.
 */
package user.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.aigestudio.wheelpicker.widgets.WheelDatePicker
import app.dialog.PublicInfo
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.AppConfig
import com.obvavex.base.util.DateUtil
import com.obvavex.user.R
import user.ui.binding.BirthdayDialogBinding
import java.util.Date

/**
 * 生日选择对话框，继承自 PublicInfo
 */
class BirthdayPickerDialog(context: Context) : PublicInfo(context, 2) {
    /**
     * Assigned only in createView, so every other method assumes createView has already run.
     */
    private lateinit var binding: BirthdayDialogBinding
    /**
     * 创建视图
     */
    override fun createView(context: Context): View {
        binding = BirthdayDialogBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * 初始化视图
     */
    override fun initView(view: View) {
    }

    /**
     * 获取星座信息
     * @param date 日期字符串，格式为 yyyy-MM-dd
     * @return 星座名称
     */
    private fun getConstellation(date: String): String {
        // Thirteen entries: the last entry repeats the first, so that index month is still valid
        // when a December date falls after its cutoff.
        val constellations = listOf("摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座")
        // Per-month cutoff day; on or after it, the date belongs to the next sign.
        val days = listOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)

        val parts = date.split("-")
        // Input without three dash-separated parts yields an empty label rather than an index
        // error.
        if (parts.size < 3) return ""
        val month = parts[1].toInt()
        val day = parts[2].toInt()

        // Example: 1990-01-15 gives month 1 with cutoff 20, and 15 < 20 selects index 0,
        // Capricorn; 1990-12-25 reaches the cutoff 22 and selects index 12, Capricorn again.
        return if (day < days[month - 1]) constellations[month - 1]
        else constellations[month]
    }

    /**
     * 判断是否成年
     * @param date 日期字符串
     * @return 是否成年
     */
    private fun isAdult(date: String): Boolean {
        val currentDate = DateUtil.getCurrentDate().split("-")
        val bday = date.split("-")

        val yearBday = bday[0].toInt()
        val monthBday = bday[1].toInt()
        val dayBday = bday[2].toInt()

        val currentYear = currentDate[0].toInt()
        val currentMonth = currentDate[1].toInt()
        val currentDay = currentDate[2].toInt()

        // Age is first taken from the years alone; the exact boundary year is then settled by
        // month and day.
        val age = currentYear - yearBday
        if (age > 18) return true
        else if (age == 18) {
            if (currentMonth > monthBday) return true
            else if (currentMonth == monthBday) {
                // Example: today month 5 day 10 with a birth year exactly 18 back: birth day 10
                // passes, birth day 11 fails.
                if (currentDay >= dayBday) return true
            }
        }
        return false
    }

    /**
     * 选择日期监听器
     * @param _picker 日期选择器
     * @param date 选择的日期
     */
    private fun onDateSelected(_picker: WheelDatePicker, date: Date?) {
        if (date != null)
            // A null date leaves the previous sign text in place.
            binding.tvBirthday.text = getConstellation(DateUtil.date2Str(date, "yyyy-MM-dd"))
    }

    /**
     * 确认按钮点击监听器
     * @param callback 回调函数，用于返回选择的日期
     * @param _v 视图
     */
    private fun onConfirmClick(callback: ResultCallback<Date>, _v: View) {
        val date = DateUtil.date2Str(binding.datePicker.currentDate, "yyyy-MM-dd")
        // The picker's upper year is tied to the session start year, so this check against today's
        // date is what decides whether the dialog can close.
        if (isAdult(date)) {
            callback.onResult(binding.datePicker.currentDate)
            dismiss()
        } else {
            // The dialog stays open, so the user can pick again.
            AppUtils.showToastIfNotEmpty("当前选择未满18岁，本平台不支持18岁以下玩家")
        }
    }

    /**
     * 显示生日选择器
     * @param callback 回调函数，用于返回选择的日期
     */
    fun showBirthdayPicker(callback: ResultCallback<Date>) {
        refresh()
        // 配置选项
        val black = AppUtils.getColor(R.color.black)
        val padding: Int = AppUtils.dpToPx(6f)

        // 日期选择器
        binding.datePicker.setYearAndMonth(1990, 1)
        // Years run from 1920 to 18 years before the session start year.
        binding.datePicker.setYearFrame(1920, DateUtil.getYear(AppConfig.getSessionStartTime()) - 18)
        binding.datePicker.isAtmospheric = true
        binding.datePicker.isCurved = true
        binding.datePicker.setCyclic(true)
        binding.datePicker.setSelectedItemTextColor(black)
        binding.datePicker.setItemTextSize(AppUtils.spToPx(19f))
        binding.datePicker.wheelMonthPicker.setPadding(padding, 0, padding, 0)
        binding.datePicker.wheelDayPicker.setPadding(padding, 0, padding, 0)
        binding.datePicker.textViewYear.setTextColor(black)
        binding.datePicker.textViewMonth.setTextColor(black)
        binding.datePicker.textViewDay.setTextColor(black)
        // Each call resets the selection to the first day of 2000, ignoring any earlier choice.
        binding.datePicker.setSelectedYear(2000)
        binding.datePicker.setSelectedMonth(1)
        binding.datePicker.setSelectedDay(1)
        binding.datePicker.setOnDateSelectedListener { v, d -> onDateSelected(v, d) }

        // 确认
        binding.btnConfirm.setOnClickListener{ onConfirmClick(callback, it) }

        // 初始星座
        binding.tvBirthday.text = getConstellation(DateUtil.date2Str(binding.datePicker.currentDate, "yyyy-MM-dd"))

        super.show()
    }
}

/*
 * Shows the birthday dialog through the UserService found in ServiceManager, with a plain
 * ForbidActivity as host. A date one day short of the 18th birthday is refused with a toast, and
 * the dialog stays open. A date exactly 18 years ago is passed to the callback and closes the
 * dialog.
 */
package com.obvavex.user

import com.obvavex.video.AppHost
import android.view.View
import android.widget.TextView
import app.module.ServiceManager
import com.aigestudio.wheelpicker.widgets.WheelDatePicker
import com.obvavex.base.R
import com.obvavex.base.activity.ForbidActivity
import com.obvavex.base.module.service.UserService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BirthdayPickerDialogTest {
    @Test
    fun anUnder18BirthdayIsRefusedAndAnAdultOneReturned() {
        val host = Robolectric.buildActivity(ForbidActivity::class.java).setup().get()
        var picked: Date? = null
        ServiceManager.getService<UserService>(UserService::class.java.simpleName)!!
            .showDateSelectorDialog(host) { picked = it }
        val dialog = ShadowDialog.getLatestDialog()
        // Checks the label shown before any date is picked.
        assertEquals("摩羯座", dialog.findViewById<TextView>(R.id.tvBirthday).text.toString())
        val picker = dialog.findViewById<WheelDatePicker>(R.id.datePicker)
        // pick(n) sets the wheels to today minus 18 years plus n days. The wheel's months start at
        // 1, so Calendar's 0-based month gets one added. For example, pick(1) is one day before
        // the 18th birthday, and pick(0) is exactly on it.
        fun pick(daysAfter18thBirthday: Int) = Calendar.getInstance().apply { add(Calendar.YEAR, -18); add(Calendar.DAY_OF_MONTH, daysAfter18thBirthday) }
            .run { picker.setSelectedYear(get(Calendar.YEAR)); picker.setSelectedMonth(get(Calendar.MONTH) + 1); picker.setSelectedDay(get(Calendar.DAY_OF_MONTH)) }
        pick(1)
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals("当前选择未满18岁，本平台不支持18岁以下玩家", AppHost.toast())
        assertNull(picked)
        assertTrue(dialog.isShowing)

        pick(0)
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(picker.currentDate, picked)
        assertFalse(dialog.isShowing)
    }
}

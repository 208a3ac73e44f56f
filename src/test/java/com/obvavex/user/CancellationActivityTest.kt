/*
 * Logs in and toggles account cancellation on CancellationActivity. Confirming the dialog
 * schedules the removal, changes the button to its undo label and shows when the removal happens.
 * A second tap restores the account and empties the time text.
 */
package com.obvavex.user

import android.widget.TextView
import com.obvavex.base.R
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CancellationActivityTest {
    @Test
    fun cancellingSchedulesTheRemovalAndRestoringClearsIt() {
        AppHost.attach()
        AppHost.login()
        val activity = Robolectric.buildActivity(CancellationActivity::class.java).setup().get()
        val ensure = activity.findViewById<TextView>(R.id.tvEnsure)
        val time = activity.findViewById<TextView>(R.id.tvTime)
        // Waits for the loaded state before tapping, since the button's label tells which action
        // the tap takes.
        assertTrue(AppHost.waitUntil { ensure.text == "注销账号" })
        ensure.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDialogEnsure).performClick()
        assertTrue(AppHost.waitUntil { ensure.text == "取消注销" })
        assertEquals("注销成功", AppHost.toast())
        assertTrue(time.text.startsWith("该账号将在"))

        // The undo tap goes through without a confirmation dialog.
        ensure.performClick()
        assertTrue(AppHost.waitUntil { ensure.text == "注销账号" })
        assertEquals("取消注销成功", AppHost.toast())
        assertEquals("", time.text.toString())
    }
}

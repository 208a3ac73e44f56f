/*
 * Checks the environment picker sheet. It lists one row per entry of AppConfig.hosts, and tapping
 * the first row runs the callback, closes the sheet, sets version type 0, switches the user host
 * to that entry's userHost and logs the user out.
 */
package com.obvavex.base.model

import androidx.recyclerview.widget.RecyclerView
import com.obvavex.base.R
import com.obvavex.base.activity.ForbidActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EnvPickerTest {
    @Test
    fun pickingAnEnvironmentSwitchesHostsAndLogsOut() {
        AppHost.attach()
        AppHost.login()

        // A ForbidActivity is started before the picker is shown, and the sheet is then read back
        // as the latest dialog.
        Robolectric.buildActivity(ForbidActivity::class.java).setup()
        var picked = false
        UserManager.showEnvPicker { picked = true }
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rvDialogList)
        // Waits the full 500 ms with a never-true condition, so the list lays out its rows before
        // findViewHolderForAdapterPosition is called.
        AppHost.waitUntil(500) { false }
        assertEquals(AppConfig.hosts!!.size, list.adapter!!.itemCount)
        // Row 0 corresponds to AppConfig.hosts[0], whose userHost is compared below.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertTrue(picked)
        assertFalse(sheet.isShowing)
        assertEquals(0, AppConfig.getVersionType())
        assertEquals(AppConfig.hosts!![0].userHost, AppConfig.getUserHost())
        assertFalse(UserManager.isLoggedIn)
    }
}

/*
 * Robolectric test of the main screen. After setup all four tab icons are visible, and the loading
 * indicator and toast helper can be used. Back press opens an exit dialog, and its cancel button
 * closes the dialog while the activity keeps running.
 */
package com.obvavex.main

import android.view.View
import android.widget.TextView
import com.obvavex.base.R
import com.obvavex.base.library.AppUtils
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun backAsksBeforeLeavingAndSharedPopupsShow() {
        AppHost.attach()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The condition never holds, so this only lets up to the full limit pass for startup work
        // before the tabs are checked.
        AppHost.waitUntil(1_000) { false }
        for (tab in intArrayOf(R.id.mainTabFindIcon, R.id.mainTabHomeIcon, R.id.mainTabWatchIcon, R.id.mainTabMineIcon)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(tab).visibility)
        }

        activity.startLoading()
        AppHost.waitUntil(200) { false }
        activity.stopLoading()
        AppUtils.showToast("saved")
        assertEquals("saved", AppHost.toast())

        // Back press must not finish the activity at once; it has to leave a confirmation dialog
        // that ShadowDialog can read below.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("是否确定退出APP", dialog.findViewById<TextView>(R.id.tvDialogContent).text.toString())
        // Confirming exits the process (System.exit), so only the cancel path is taken here.
        dialog.findViewById<View>(R.id.tvDialogCancel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
    }
}

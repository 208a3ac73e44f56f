/*
 * Makes the stub server's app version a forced update with a newer versionCode. checkForceUpdate
 * must then report true and show an UpdateDialog whose cancel button is GONE. The finally block
 * puts back the earlier versionCode and force flag on the version object, so later use of it sees
 * the old values.
 */
package com.obvavex.base.components

import android.view.View
import app.dialog.UpdateDialog
import com.obvavex.base.R
import com.obvavex.base.activity.ForbidActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppUpdateManagerTest {
    @Test
    fun forcedUpdateFromTheConfigFileShowsTheDialogWithoutCancel() {
        val version = AppHost.attach().appVersion()
        version.addProperty("versionCode", 2023090100L)
        version.addProperty("force", true)
        try {
            Robolectric.buildActivity(ForbidActivity::class.java).setup()
            var forced: Boolean? = null
            AppUpdateManager.checkForceUpdate(true, null) { forced = it }
            // The result arrives through the callback after the check completes, so the test polls
            // for it.
            assertTrue(AppHost.waitUntil { forced != null })
            assertEquals(true, forced)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog is UpdateDialog && dialog.isShowing)
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.btnCancel).visibility)
        } finally {
            version.addProperty("versionCode", 2023082900L)
            version.addProperty("force", false)
        }
    }
}

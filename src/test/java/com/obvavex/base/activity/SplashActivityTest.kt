/*
 * Checks the privacy dialog that SplashActivity shows before the user agrees. Cancel finishes the
 * activity and leaves isAgreedUserPrivacy false. The protocol and privacy links open
 * WebViewActivity on the /userPort5 and /agreement5 pages. setUp attaches AppHost before each
 * case.
 */
package com.obvavex.base.activity

import android.view.View
import com.obvavex.base.R
import com.obvavex.base.model.PublicPrefs
import com.obvavex.video.AppHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun setUp() {
        AppHost.attach()
    }

    @Test
    fun cancelOnPrivacyDialogFinishes() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.dialogCancel).performClick()
        assertTrue(activity.isFinishing)
        // Cancelling must not record agreement, so the next launch shows the dialog again.
        assertFalse(PublicPrefs.isAgreedUserPrivacy)
    }

    @Test
    fun privacyLinksOpenTheWebPages() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvProtocol).performClick()
        assertTrue(AppHost.started(WebViewActivity::class.java).getStringExtra("url")!!.endsWith("/userPort5"))
        // A second tap within 500 ms is ignored as a double tap.
        AppHost.waitUntil(600) { false }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPrivacy).performClick()
        assertTrue(AppHost.started(WebViewActivity::class.java).getStringExtra("url")!!.endsWith("/agreement5"))
    }
}

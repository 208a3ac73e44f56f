/*
 * Checks agreeing on the splash privacy dialog. The device logs in, and Main opens with a Box for
 * the drama attributed to this device. ANDROID_ID is set first, and the stub server links that id
 * to drama dr101 and channel 7. The Box must therefore target play detail (1008) with fakeID
 * dr101, and appSpreadChannelId must become 7.
 */
package com.obvavex.base.activity

import android.provider.Settings
import android.view.View
import com.obvavex.base.R
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.UserManager
import com.obvavex.main.MainActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashAgreeTest {
    @Test
    fun agreeLogsTheDeviceInAndOpensMainWithTheAttributedDrama() {
        val app = RuntimeEnvironment.getApplication()
        // Set before setup and registration, so Splash and the stub server both see this id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "splash-device")
        AppHost.attach().registerAttribution("splash-device", "dr101", 7)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogEnsure).performClick()
        assertTrue(PublicPrefs.isAgreedUserPrivacy)
        val box = AppHost.started(MainActivity::class.java).getSerializableExtra("objValue") as SplashActivity.Box
        assertTrue(UserManager.isLoggedIn)
        assertEquals(1008, box.to)
        assertEquals("dr101", box.fakeID)
        assertEquals(7L, PublicPrefs.appSpreadChannelId)
    }
}

/*
 * Checks what the splash screen reports to analytics. Agreeing to the privacy dialog must post a
 * LAUNCH app event and a cold_initiate buried point to the stub server, and must log a
 * cold_initiate event with MobclickAgent. Active time must go out as Active_user buried points
 * when the app goes to the background and again when the screen turns off. The server's lists are
 * only read under the server's lock, and each check polls with AppHost.waitUntil.
 */
package app.tracking

import android.content.Intent
import android.view.View
import com.obvavex.base.R
import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.PublicPrefs
import com.obvavex.video.AppHost
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun agreeingReportsTheLaunchAndTheColdStart() {
        val server = AppHost.attach()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Tapping ensure on the privacy dialog is the agree step that starts the reporting checked
        // below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogEnsure).performClick()
        // Recorded entries are untyped maps, so each one is cast before its appEvent field is
        // read.
        assertTrue(AppHost.waitUntil { synchronized(server) { server.appEvents.any { (it as Map<*, *>)["appEvent"] == "LAUNCH" } } })
        assertTrue(AppHost.waitUntil {
            synchronized(server) { server.buriedPoints.any { ((it as Map<*, *>)["clickEventModel"] as Map<*, *>?)?.get("clickId") == "cold_initiate" } }
        })
        assertTrue(MobclickAgent.events.any { it.id == "cold_initiate" })
    }

    @Test
    fun activeTimeGoesOutAsTheDurationOnBackgroundAndScreenOff() {
        val server = AppHost.attach()
        Thread.sleep(3_000) // Splash skips its start-up work within 3 s of its last run (the other case's)
        // Agreement is set in advance, so Splash starts without waiting on the privacy dialog.
        PublicPrefs.isAgreedUserPrivacy = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Keeps only the clickEventModel maps whose clickId is Active_user, so other buried points
        // sent during start-up do not change the counts.
        fun spans() = synchronized(server) {
            server.buriedPoints.mapNotNull { ((it as Map<*, *>)["clickEventModel"] as Map<*, *>?)?.takeIf { m -> m["clickId"] == "Active_user" } }
        }
        AppConfig.lastLaunchTime -= 5_000 // as if in use for five seconds
        splash.pause().stop()
        assertTrue(AppHost.waitUntil { spans().size == 1 })
        // The launch time is moved back again before the screen-off broadcast, so the second span
        // can also reach 5,000 ms.
        AppConfig.lastLaunchTime -= 5_000
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        assertTrue(AppHost.waitUntil { spans().size == 2 })
        // Each span carries id 0 and, as progress, a duration of at least the 5,000 ms added
        // above.
        for (span in spans()) {
            assertEquals(0L, (span["id"] as Number).toLong())
            assertTrue((span["progress"] as Number).toInt() >= 5_000)
        }
    }
}

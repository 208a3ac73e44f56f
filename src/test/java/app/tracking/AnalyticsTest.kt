package app.tracking

import android.view.View
import com.obvavex.base.R
import com.obvavex.base.activity.SplashActivity
import com.obvavex.video.AppHost
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun agreeingReportsTheLaunchAndTheColdStart() {
        val server = AppHost.attach()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogEnsure).performClick()
        assertTrue(AppHost.waitUntil { synchronized(server) { server.appEvents.any { (it as Map<*, *>)["appEvent"] == "LAUNCH" } } })
        assertTrue(AppHost.waitUntil {
            synchronized(server) { server.buriedPoints.any { ((it as Map<*, *>)["clickEventModel"] as Map<*, *>?)?.get("clickId") == "cold_initiate" } }
        })
        assertTrue(MobclickAgent.events.any { it.id == "cold_initiate" })
    }
}

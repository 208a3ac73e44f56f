/*
 * Checks that returning to MainActivity opens SplashHotActivity only after a long enough time
 * away, and that the hot splash then finishes itself within a second. awayFor first drains the
 * intents already started. It then stops and restarts main with lastPauseTime moved back, and
 * scans the newly started intents for SplashHotActivity.
 */
package app.tracking

import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.activity.SplashHotActivity
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.PublicPrefs
import com.obvavex.main.MainActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HotStartTest {
    @Test
    fun returningAfterAMinuteAwayShowsTheHotSplashBriefly() {
        AppHost.attach()
        PublicPrefs.isAgreedUserPrivacy = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, AppHost.started(MainActivity::class.java)).setup()
        splash.pause().stop()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        fun awayFor(ms: Long): Boolean {
            // Empties the queue of started activities, so the scan below sees only starts caused
            // by this return.
            while (app.nextStartedActivity != null) Unit
            main.pause().stop()
            AppConfig.lastPauseTime -= ms // as if the app had been away that long
            main.restart().resume()
            return generateSequence { app.nextStartedActivity }.any { it.component?.className == SplashHotActivity::class.java.name }
        }
        awayFor(0)
        // 59,000 ms away, just under a minute, must not open the hot splash; 61,000 ms, just over,
        // must.
        assertFalse(awayFor(59_000))
        assertTrue(awayFor(61_000))
        val hot = Robolectric.buildActivity(SplashHotActivity::class.java).setup().get()
        // The hot splash must start finishing within 1,000 ms of being set up.
        assertTrue(AppHost.waitUntil(1_000) { hot.isFinishing })
    }
}

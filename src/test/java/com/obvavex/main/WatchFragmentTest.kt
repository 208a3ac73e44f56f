/*
 * Tests the watch tab of MainActivity, opened with SplashActivity.Box(2), against the test server.
 * The first test seeds one history entry and two subscriptions, checks that both lists render,
 * removes one subscription through its more menu and follows the more-history link. The second
 * test removes both rows in quick succession and checks that the local subscription set ends
 * empty.
 */
package com.obvavex.main

import android.content.Intent
import android.view.View
import api.MainApi
import com.obvavex.base.activity.SplashActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import video.interaction.VideoActions

@RunWith(RobolectricTestRunner::class)
class WatchFragmentTest {
    @Test
    fun watchTabShowsHistoryAndSubscriptionsAndUnsubscribes() {
        AppHost.attach()
        AppHost.login()
        // Each subscription is awaited, so the tab loads with both already in place.
        MainApi.recordHistory(102503)
        VideoActions.updateSeries(true, 101) {}
        assertTrue(AppHost.waitUntil { 101L in VideoActions.series })
        VideoActions.updateSeries(true, 102) {}
        assertTrue(AppHost.waitUntil { 102L in VideoActions.series })

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("objValue", SplashActivity.Box(2))).setup().get()
        val root = main.window.decorView
        // Only shown more buttons count, so views under a hidden ancestor are left out; a count of
        // two means both subscriptions are listed.
        fun mores() = root.tree().filter { it.id == R.id.ivMore && it.isShown }.toList()
        assertTrue(AppHost.waitUntil { root.textView("看到3集") != null && mores().size == 2 })
        assertNotNull(root.textView("观看至第1集"))

        // The assertions below expect the first shown row to be drama 102.
        mores().first().performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        assertTrue(AppHost.waitUntil { mores().size == 1 })
        assertFalse(102L in VideoActions.series)

        root.tree().first { it.id == R.id.llMorePublic }.performClick()
        AppHost.started(WatchRecordActivity::class.java)
    }

    @Test
    fun twoQuickRemovalsTakeOffBothRows() {
        AppHost.attach()
        AppHost.login()
        for (id in listOf(101L, 102L)) {
            VideoActions.updateSeries(true, id) {}
            assertTrue(AppHost.waitUntil { id in VideoActions.series })
        }
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("objValue", SplashActivity.Box(2))).setup().get()
        val root = main.window.decorView
        fun mores() = root.tree().filter { it.id == R.id.ivMore && it.isShown }.toList()
        assertTrue(AppHost.waitUntil { mores().size == 2 })
        // The second row is removed while the answer to the first removal waits on the main thread.
        for (more in mores()) {
            more.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
            // The sleep blocks the test thread without running queued callbacks, so the second tap
            // goes out before the first answer is handled.
            Thread.sleep(1_000)
        }
        // Both rows must disappear and both ids leave the set, so neither answer may undo the
        // other removal.
        assertTrue(AppHost.waitUntil { mores().isEmpty() })
        assertFalse(101L in VideoActions.series || 102L in VideoActions.series)
    }
}

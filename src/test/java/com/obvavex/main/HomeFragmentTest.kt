/*
 * Drives the theater home tab of MainActivity, started with SplashActivity.Box(1) in objValue. The
 * first test checks that a preview plays and its voice switch mutes it, that the "热播好剧" title
 * shows, and that there are two group tabs, where tapping "夏日邮差" in the second group opens dr103.
 * The second test opens MainActivity twice and checks that rows cached in HomePrefs.mainCache by
 * the first run match what the second run shows after network data arrives. The third checks that
 * a type 4 banner row removes itself after the rows above it change.
 */
package com.obvavex.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.home.TheaterAdapter
import com.google.android.material.tabs.TabLayout
import com.obvavex.base.activity.SplashActivity
import com.obvavex.main.model.entity.TrendCategory
import com.obvavex.video.AppHost
import home.settings.HomePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import xyz.doikki.videoplayer.player.VideoView

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @Test
    fun theaterShowsGroupsAndSectionsAndOpensThePlayer() {
        AppHost.attach()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("objValue", SplashActivity.Box(1))).setup().get()
        val root = main.window.decorView
        // The first group's first fully visible row starts its preview; its voice switch mutes it.
        fun preview() = root.tree().filterIsInstance<VideoView>().firstOrNull { it.isPlaying }
        assertTrue(AppHost.waitUntil { preview() != null })
        assertNotNull(root.textView("热播好剧"))
        (preview()!!.parent as View).findViewById<View>(R.id.ivVoice).performClick()
        assertTrue(preview()!!.isMute)

        // Group tabs: the second group's page loads when its tab is tapped; its second row is drama 103.
        val tabs = root.tree().filterIsInstance<TabLayout>().single()
        // Tab titles are read from each tab's custom view, so the tab's own text is not used.
        assertEquals(listOf("推荐", "完结"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabTitle).text.toString() })
        tabs.getTabAt(1)!!.view.performClick()
        assertTrue(AppHost.waitUntil { root.textView("夏日邮差")?.isShown == true })
        var drama: View = root.textView("夏日邮差")!!
        // Walks up to the first ancestor with a click listener, which is the row that opens the
        // player.
        while (!drama.hasOnClickListeners()) drama = drama.parent as View
        drama.performClick()
        assertEquals("dr103", AppHost.started(CompilationActivity::class.java).getStringExtra("fakeId"))
    }

    @Test
    fun theFirstNetworkBatchReplacesTheCachedRows() {
        AppHost.attach()
        val app = RuntimeEnvironment.getApplication()
        // Each call builds and sets up a new MainActivity and returns its decor view.
        fun open() = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("objValue", SplashActivity.Box(1))).setup().get().window.decorView
        // Rows come from the first shown RecyclerView whose adapter is a TheaterAdapter, or are
        // empty if there is none.
        fun rows(root: View) = root.tree().filterIsInstance<RecyclerView>().filter { it.isShown }
            .firstNotNullOfOrNull { it.adapter as? TheaterAdapter }?.items.orEmpty()
        // The first start saves the first section's dramas as the cache; the next start shows them first.
        val first = open()
        // Waits for type 1 rows and for the cache to be written, so the second start has something
        // to show first.
        assertTrue(AppHost.waitUntil { rows(first).any { it.type == 1 } && HomePrefs.mainCache.isNotEmpty() })
        val second = open()
        assertTrue(AppHost.waitUntil { rows(second).any { it.type == 1 } })
        // Matching first titles and sizes show that the network batch replaced the cached rows
        // rather than being appended to them.
        assertEquals(rows(first).first().title, rows(second).first().title)
        assertEquals(rows(first).size, rows(second).size)
    }

    @Test
    fun theBannerRowRemovesItselfAfterSixSecondsWhereverItHasMoved() {
        AppHost.attach()
        // No section of the stand-in carries a banner, so one is put in a list by hand.
        val screen = Robolectric.buildActivity(WatchRecordActivity::class.java).setup().get()
        val rows = screen.binding.rcList
        // A banner row is type 4, with a plain TextView as its view.
        val banner = TrendCategory(4, view = TextView(screen))
        val adapter = TheaterAdapter(rows, mutableListOf(TrendCategory(1, title = "a"), banner, TrendCategory(1, title = "b")))
        rows.adapter = adapter
        // Lets the list lay out before "a" is removed, so the banner moves from position 1 to 0.
        AppHost.waitUntil(300) { false }
        adapter.removeItem(0)
        // Advances the paused main looper by seven seconds, running the banner's delayed removal
        // from its new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        // From "a", the banner and "b", removing "a" and then the banner leaves only "b".
        assertEquals(listOf("b"), adapter.items.map { it.title })
    }
}

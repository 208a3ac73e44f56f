/*
 * Drives the feed in MainActivity. The first test finds page 0's FindViewHolder by view tag, likes
 * it, adds it to the binge list as 101, and opens the player for dr101 from its name. The second
 * test checks that the feed holds three pages, and that after a quick swipe from page 1 to page 2
 * a VideoView sits in page 2's container.
 */
package com.obvavex.main

import androidx.viewpager.widget.ViewPager
import app.adapter.home.FindPagerAdapter
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import video.interaction.VideoActions
import xyz.doikki.videoplayer.player.VideoView

@RunWith(RobolectricTestRunner::class)
class FindFragmentTest {
    @Test
    fun likeBingeAndOpenThePlayerFromTheFeed() {
        AppHost.attach()
        AppHost.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var page: FindPagerAdapter.FindViewHolder? = null
        assertTrue(AppHost.waitUntil {
            // Holders are found through the tags of the views under the decor view. Page 0 counts
            // as ready once likeText has a click listener.
            page = main.window.decorView.tree().mapNotNull { it.tag as? FindPagerAdapter.FindViewHolder }
                .firstOrNull { it.position == 0 && it.likeText.hasOnClickListeners() }
            page != null
        })
        val holder = page!!
        holder.likeText.performClick()
        // likeText's selected state is the liked state.
        assertTrue(AppHost.waitUntil { holder.likeText.isSelected })
        AppHost.waitUntil(600) { false } // VideoActions drops a second tap within 500 ms
        holder.bingeText.performClick()
        // The binge tap is expected to add 101 to VideoActions.series.
        assertTrue(AppHost.waitUntil { VideoActions.series.contains(101L) })

        holder.nameText.performClick()
        assertEquals("dr101", AppHost.started(CompilationActivity::class.java).getStringExtra("fakeId"))
    }

    @Test
    fun aShortFirstPageShowsOnceAndAQuickSwipeLeavesThePlayerOnTheLastPage() {
        AppHost.attach()
        AppHost.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = main.window.decorView
        // Looks up the holder of page i among the view tags, or returns null if that page has no
        // view.
        fun page(i: Int) = root.tree().mapNotNull { it.tag as? FindPagerAdapter.FindViewHolder }.firstOrNull { it.position == i }
        assertTrue(AppHost.waitUntil { page(0)?.likeText?.hasOnClickListeners() == true })
        // The feed's first page holds the three dramas; the next page is empty.
        val pager = root.tree().filterIsInstance<ViewPager>().first { it.adapter is FindPagerAdapter }
        // Waits a full second, so the request for the empty next page has finished before the
        // count is read.
        AppHost.waitUntil(1_000) { false }
        assertEquals(3, pager.adapter!!.count)

        // Page 1's video answer is still waiting on the main thread when the user swipes on to page 2.
        VideoActions.videoMap.clear()
        pager.currentItem = 1
        // Sleeping blocks the test's main thread, so page 1's answer stays queued while page 2 is
        // selected.
        Thread.sleep(1_000)
        pager.currentItem = 2
        AppHost.waitUntil(1_500) { false }
        // The player must end up in the last selected page, not in page 1.
        assertTrue(page(2)!!.container.tree().any { it is VideoView })
    }
}

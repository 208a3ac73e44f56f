/*
 * Tests RankingListActivity against the test server. Ranked dramas appear with their position
 * badges, and a row's play button opens CompilationActivity with that drama's fakeId. For a
 * subscribed drama, the subscribe button stays hidden when the row is bound again.
 */
package com.obvavex.main

import android.view.View
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import video.interaction.VideoActions

@RunWith(RobolectricTestRunner::class)
class RankingListActivityTest {
    @Test
    fun rankedDramasShowInOrderAndPlayOpensThePlayer() {
        AppHost.attach()
        val ranking = Robolectric.buildActivity(RankingListActivity::class.java).setup().get()
        val root = ranking.window.decorView
        assertTrue(AppHost.waitUntil { root.textView("替身掌柜") != null })
        // Classify 1 ranks 101, 102, 103; the top rows carry the badges 01, 02 and 03.
        assertEquals(View.VISIBLE, root.textView("01")!!.visibility)
        assertEquals(View.VISIBLE, root.textView("02")!!.visibility)
        // Climbs from the title text through its parents until one holds tvPlay; that ancestor is
        // the row, so the button belongs to the same drama.
        var row: View = root.textView("归途星河")!!
        while (row.findViewById<View>(R.id.tvPlay) == null) row = row.parent as View
        row.findViewById<View>(R.id.tvPlay).performClick()
        assertEquals("dr101", AppHost.started(CompilationActivity::class.java).getStringExtra("fakeId"))
    }

    @Test
    fun aSubscribedRowKeepsItsSubscribeButtonHiddenWhenBoundAgain() {
        AppHost.attach()
        AppHost.login()
        // Unsubscribes 103 first, so the row starts with its subscribe button visible.
        VideoActions.updateSeries(false, 103) {}
        assertTrue(AppHost.waitUntil { 103L !in VideoActions.series })
        val ranking = Robolectric.buildActivity(RankingListActivity::class.java).setup().get()
        val root = ranking.window.decorView
        fun subscribe(): View {
            var row: View = root.textView("夏日邮差")!!
            while (row.findViewById<View>(R.id.tvSubscribe) == null) row = row.parent as View
            return row.findViewById(R.id.tvSubscribe)
        }
        assertTrue(AppHost.waitUntil { root.textView("夏日邮差") != null && subscribe().visibility == View.VISIBLE })
        subscribe().performClick()
        assertTrue(AppHost.waitUntil { 103L in VideoActions.series })
        // Rebinding every row checks that the hidden button comes from the subscription set, not
        // only from the click that hid it.
        ranking.binding.rankList.adapter!!.notifyDataSetChanged()
        AppHost.waitUntil(300) { false }
        assertEquals(View.GONE, subscribe().visibility)
    }
}

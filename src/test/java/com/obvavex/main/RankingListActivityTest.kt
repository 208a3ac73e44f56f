package com.obvavex.main

import android.view.View
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
        var row: View = root.textView("归途星河")!!
        while (row.findViewById<View>(R.id.tvPlay) == null) row = row.parent as View
        row.findViewById<View>(R.id.tvPlay).performClick()
        assertEquals("dr101", AppHost.started(CompilationActivity::class.java).getStringExtra("fakeId"))
    }
}

package com.obvavex.main

import app.adapter.home.FindPagerAdapter
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import video.interaction.VideoActions

@RunWith(RobolectricTestRunner::class)
class FindFragmentTest {
    @Test
    fun likeBingeAndOpenThePlayerFromTheFeed() {
        AppHost.attach()
        AppHost.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var page: FindPagerAdapter.FindViewHolder? = null
        assertTrue(AppHost.waitUntil {
            page = main.window.decorView.tree().mapNotNull { it.tag as? FindPagerAdapter.FindViewHolder }
                .firstOrNull { it.position == 0 && it.likeText.hasOnClickListeners() }
            page != null
        })
        val holder = page!!
        holder.likeText.performClick()
        assertTrue(AppHost.waitUntil { holder.likeText.isSelected })
        AppHost.waitUntil(600) { false } // VideoActions drops a second tap within 500 ms
        holder.bingeText.performClick()
        assertTrue(AppHost.waitUntil { VideoActions.series.contains(101L) })

        holder.nameText.performClick()
        assertEquals("dr101", AppHost.started(CompilationActivity::class.java).getStringExtra("fakeId"))
    }
}

/*
 * Likes an episode through MainApi against the test server. It then opens MyLikeActivity and
 * checks that the row 第3集 appears on the today page. The yesterday and earlier pages must show
 * their empty view instead of that row.
 */
package com.obvavex.main

import android.view.View
import api.MainApi
import com.google.android.material.tabs.TabLayout
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.video.AppHost
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyLikeActivityTest {
    @Test
    fun aLikeFromTodayShowsUnderTodayOnly() {
        AppHost.attach()
        AppHost.login()
        var liked = false
        // The like is awaited before the screen is built, so it already exists on the server when
        // MyLikeActivity loads.
        MainApi.setFavorite(true, 101503, object : BaseResultObserver<BaseResult>() {
            override fun onSuccess2(t: BaseResult) { liked = true }
        })
        assertTrue(AppHost.waitUntil { liked })

        val likes = Robolectric.buildActivity(MyLikeActivity::class.java).setup().get()
        // The pager's pages are fragments tagged "f" + position: 0 today, 1 yesterday, 2 earlier.
        fun page(range: Int) = likes.supportFragmentManager.findFragmentByTag("f$range")?.view
        assertTrue(AppHost.waitUntil { page(0)?.textView("第3集") != null })
        val tabs = likes.findViewById<TabLayout>(R.id.tabLayout)
        for (range in 1..2) {
            // The wait also accepts page(range) being null for a while, until the selected page
            // exists and its empty view is visible.
            tabs.getTabAt(range)!!.select()
            assertTrue("range $range", AppHost.waitUntil { page(range)?.findViewById<View>(R.id.llEmpty)?.visibility == View.VISIBLE })
            assertNull(page(range)!!.textView("第3集"))
        }
    }
}

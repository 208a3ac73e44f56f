package com.obvavex.base.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.obvavex.base.R
import com.obvavex.video.AppHost
import io.getstream.photoview.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoPreviewActivityTest {
    @Test
    fun opensOnTheGivenPageAndLoadsEachPageWhenShown() {
        val base = AppHost.attach().baseUrl
        val urls = arrayOf("$base/media/cover-a.png", "$base/media/cover-b.png", "$base/media/cover-c.png")
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity::class.java)
            .putExtra("index", 1).putExtra("urls", urls).putExtra("ratios", doubleArrayOf(1.0, 0.5, 2.0))
        val pager = Robolectric.buildActivity(PhotoPreviewActivity::class.java, intent).setup().get()
            .findViewById<ViewPager>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        fun loaded(page: Int) = pager.findViewWithTag<ViewGroup>(page).getChildAt(1).visibility == View.GONE
        assertTrue(AppHost.waitUntil { loaded(1) })
        assertTrue(!loaded(2))
        pager.currentItem = 2
        assertTrue(AppHost.waitUntil { loaded(2) })
        for (page in 1..2) {
            val photo = pager.findViewWithTag<ViewGroup>(page).getChildAt(0) as PhotoView
            assertNotEquals(R.mipmap.ic_family_default_avatar, shadowOf(photo.drawable).createdFromResId)
        }
    }
}

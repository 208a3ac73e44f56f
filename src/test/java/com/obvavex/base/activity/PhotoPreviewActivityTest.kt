/*
 * Covers PhotoPreviewActivity, which pages through the "urls" extra in a ViewPager. It starts at
 * "index" and takes one "ratios" entry per URL. Each page is a ViewGroup tagged with its position.
 * Child 0 of a page is the PhotoView, and child 1 turns GONE once the image has loaded. A long
 * press saves the current image through MediaStore and shows a success or failure toast.
 */
package com.obvavex.base.activity

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.obvavex.base.R
import com.obvavex.video.AppHost
import io.getstream.photoview.PhotoView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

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
        // A page counts as loaded when child 1 of the page with that tag is GONE.
        fun loaded(page: Int) = pager.findViewWithTag<ViewGroup>(page).getChildAt(1).visibility == View.GONE
        assertTrue(AppHost.waitUntil { loaded(1) })
        // Page 2 exists as the off-screen neighbour, but it must not load before it becomes
        // current.
        assertTrue(!loaded(2))
        pager.currentItem = 2
        assertTrue(AppHost.waitUntil { loaded(2) })
        for (page in 1..2) {
            val photo = pager.findViewWithTag<ViewGroup>(page).getChildAt(0) as PhotoView
            // The drawable must not come from the default avatar mipmap, so each loaded page shows
            // the fetched image and not the placeholder.
            assertNotEquals(R.mipmap.ic_family_default_avatar, shadowOf(photo.drawable).createdFromResId)
        }
    }

    @Test
    fun longPressSavesTheImageIntoTheAlbumOrSaysItFailed() {
        val base = AppHost.attach().baseUrl
        val app = RuntimeEnvironment.getApplication()
        // A local GIF whose bytes are later compared with what the save wrote to the album.
        val gif = File(app.cacheDir, "local.gif").apply { writeBytes("GIF89a-local".toByteArray()) }
        // The two /missing URLs are expected to fail to save; the file URL is expected to save.
        val urls = arrayOf("$base/missing/cover.png", "$base/missing/anim.gif", "file://${gif.path}")
        val intent = Intent(app, PhotoPreviewActivity::class.java)
            .putExtra("index", 0).putExtra("urls", urls).putExtra("ratios", doubleArrayOf(1.0, 1.0, 1.0))
        val pager = Robolectric.buildActivity(PhotoPreviewActivity::class.java, intent).setup().get()
            .findViewById<ViewPager>(R.id.viewPager)
        // Each save inserts one album entry; its bytes go to the stream registered for that entry.
        val album = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        // written[2] is the stream for entry 3, which the third long press is expected to fill.
        val written = (1..3).map { ByteArrayOutputStream().also { out ->
            shadowOf(app.contentResolver).registerOutputStream(Uri.parse("$album/$it"), out) } }
        fun longPress(page: Int): String? {
            pager.currentItem = page
            // The page must finish loading before the press, so the save acts on a loaded page.
            assertTrue(AppHost.waitUntil { pager.findViewWithTag<ViewGroup>(page).getChildAt(1).visibility == View.GONE })
            val photo = pager.findViewWithTag<ViewGroup>(page).getChildAt(0)
            val shown = ShadowToast.shownToastCount()
            val time = SystemClock.uptimeMillis()
            // Down and up at the same point, about a second apart, make a long press. The up event
            // keeps the down time as its downTime.
            photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            // A plain 1,000 ms delay between down and up, since the condition never holds.
            AppHost.waitUntil(1000) { false }
            photo.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
            // Returns the latest toast text only if a new toast appeared after the press,
            // otherwise null.
            return if (AppHost.waitUntil { ShadowToast.shownToastCount() > shown }) ShadowToast.getTextOfLatestToast() else null
        }
        assertEquals("保存失败", longPress(0))
        assertEquals("保存失败", longPress(1))
        assertEquals("已保存到相册", longPress(2))
        assertArrayEquals(gif.readBytes(), written[2].toByteArray())
    }
}

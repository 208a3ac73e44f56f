/*
 * Feeds SplashActivity intents whose seevideo link sits in the intent data, in the "payload" or
 * "seevideo" extra, or on the clipboard. It then reads the Box that Splash passes to MainActivity
 * as "objValue". Box.to picks the first screen: 1008 for playdetail, 1007 for h5, 3 for mine and 1
 * for theater. A link without usable params gives no Box.
 */
package com.obvavex.base.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvavex.base.model.PublicPrefs
import com.obvavex.main.MainActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Points the intent at SplashActivity and runs it through setup. It returns the Box from the
     * MainActivity start that follows, or null when that start carries none.
     */
    private fun open(intent: Intent): SplashActivity.Box? {
        Robolectric.buildActivity(SplashActivity::class.java, intent.setClass(app, SplashActivity::class.java)).setup()
        return AppHost.started(MainActivity::class.java).getSerializableExtra("objValue") as SplashActivity.Box?
    }

    @Test
    fun linksFromDataExtrasAndClipboardChooseTheFirstScreen() {
        AppHost.attach()
        PublicPrefs.isAgreedUserPrivacy = true
        val play = open(Intent(Intent.ACTION_VIEW, Uri.parse("seevideo://playdetail?params=" + Uri.encode("{\"fakeId\":\"dr102\"}"))))
        assertEquals(1008, play!!.to)
        assertEquals("dr102", play.fakeID)
        val h5 = open(Intent().putExtra("payload", "seevideo://h5?params=" + Uri.encode("{\"h5\":\"https://h5.obvavex.example/a\"}")))
        assertEquals(1007, h5!!.to)
        assertEquals("https://h5.obvavex.example/a", h5.url)
        // The shareUrl form writes "://" as "!*" and "&" as "!$"; Splash must turn both back in
        // Box.url.
        val share = open(Intent().putExtra("seevideo", "seevideo://shareUrl?url=" + Uri.encode("https!*h5.obvavex.example/s?a=1!\$b=2")))
        assertEquals("https://h5.obvavex.example/s?a=1&b=2", share!!.url)
        assertEquals(3, open(Intent(Intent.ACTION_VIEW, Uri.parse("seevideo://mine")))!!.to)
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", "seevideo://theater"))
        assertEquals(1, open(Intent())!!.to)
        // A playdetail link with no params still opens Main, but without a Box.
        assertNull(open(Intent(Intent.ACTION_VIEW, Uri.parse("seevideo://playdetail"))))
        // Params that lack the key or are not JSON open Main alone.
        assertNull(open(Intent(Intent.ACTION_VIEW, Uri.parse("seevideo://playdetail?params=" + Uri.encode("{\"id\":\"dr102\"}")))))
        assertNull(open(Intent().putExtra("payload", "seevideo://h5?params=h5page")))
    }
}

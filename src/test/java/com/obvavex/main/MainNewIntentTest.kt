/*
 * Drives links through SplashActivity while a MainActivity is already open, and passes each
 * MainActivity intent the splash started to that activity with newIntent. A link carrying an h5
 * URL must end in WebViewActivity with that URL, and a launch with no data must select the home
 * tab.
 */
package com.obvavex.main

import android.content.Intent
import android.net.Uri
import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.model.PublicPrefs
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainNewIntentTest {
    @Test
    fun linksWhileMainIsOpenReachItAndAPlainLaunchShowsTheTheater() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.attach()
        PublicPrefs.isAgreedUserPrivacy = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        fun open(link: String?) {
            Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).setData(link?.let(Uri::parse))).setup()
            // MainActivity is singleTask: Android hands the intent to the open one.
            main.newIntent(AppHost.started(MainActivity::class.java))
        }
        // The params query holds URL-encoded JSON whose h5 field is the page to open; Uri.encode
        // keeps its quotes, braces and colons from breaking the link.
        open("seevideo://h5?params=" + Uri.encode("{\"h5\":\"https://h5.obvavex.example/a\"}"))
        assertEquals("https://h5.obvavex.example/a", AppHost.started(WebViewActivity::class.java).getStringExtra("url"))
        open(null)
        assertTrue(main.get().binding.homeTab.isSelected)
    }
}

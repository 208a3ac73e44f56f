/*
 * Checks that a gopayview link in a WebViewActivity page is handled by the app and opens
 * RechargeActivity on tab 1. There the K-coin fragment shows four top-up options, a balance of 0
 * and WeChat preselected. Choosing Alipay and paying fails with a toast, and the cached mode
 * fetched afterwards is still 0.
 */
package com.obvavex.fund

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.model.UserManager
import com.obvavex.video.AppHost
import com.obvavex.video.Paying
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RechargeActivityTest {
    @Test
    fun aPagesGopayviewOpensTheRechargeCentreAndAnUnpaidTopUpLeavesTheBalance() {
        AppHost.attach()
        AppHost.login()
        val app = RuntimeEnvironment.getApplication()
        val web = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("url", AppHost.server.baseUrl + "/")).setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        // A true result means the WebView client handled the luoshen link itself, and position=1
        // becomes the selected tab below.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "luoshen://gopayview?position=1"))
        // Built from the intent that the link handling started.
        val page = Robolectric.buildActivity(RechargeActivity::class.java, AppHost.started(RechargeActivity::class.java)).setup().get()
        assertEquals(1, page.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)

        // The K-coin tab: the stand-in's four top-up options and the balance, the first option on WeChat.
        var coins: View? = null
        assertTrue(AppHost.waitUntil {
            // The K-coin fragment's view is searched for on every poll, since it may not exist
            // yet.
            coins = page.supportFragmentManager.fragments.filterIsInstance<KCoinRechargeFragment>().firstOrNull()?.view
            coins?.findViewById<RecyclerView>(R.id.rcList)?.adapter?.itemCount == 4
        })
        val balance = coins!!.findViewById<TextView>(R.id.tvTotal)
        // The balance text is "K币余额:" followed by the amount.
        assertTrue(AppHost.waitUntil { balance.text.toString() == "K币余额:0" })
        // cbWei being selected means WeChat is the default channel.
        assertTrue(coins!!.findViewById<View>(R.id.cbWei).isSelected)

        // Alipay's stand-in answers unpaid: the balance stays, on the server too.
        coins!!.findViewById<View>(R.id.flBao).performClick()
        coins!!.findViewById<View>(R.id.tvGo).performClick()
        assertTrue(AppHost.waitUntil { AppHost.toast() == "支付失败" })
        var mode: Int? = null
        // The value passed to the callback is compared with 0 after the failed payment.
        UserManager.getCachedModeAsync(true) { mode = it }
        assertTrue(AppHost.waitUntil { mode != null })
        assertEquals(0, mode)
    }
}

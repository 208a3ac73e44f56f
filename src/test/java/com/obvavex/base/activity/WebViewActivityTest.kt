/*
 * Covers WebViewActivity. For a page on the stub server, the uid placeholder in the URL is
 * replaced and the user's uid and token cookies are set for that URL. luoshen links are taken
 * over: a Probe service registered through ServiceManager must receive openProbe with its query as
 * a map, and goBack finishes the page. For a page on another host, no _cl_ cookies are set, and a
 * cancelled file chooser must answer the page's callback with null.
 */
package com.obvavex.base.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.module.ServiceManager
import app.service.ModuleLifecycle
import com.obvavex.base.R
import com.obvavex.base.model.AccountManager
import com.obvavex.base.model.UserManager
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun loadsThePageWithTheUsersCookiesAndPassesBridgeHostsOn() {
        val url = AppHost.attach().baseUrl + "/h5/invite?uid=foot_print_uid"
        // The callback does nothing; the wait on isLoggedIn is what holds the test until login is
        // done.
        UserManager.checkLogin { }
        assertTrue(AppHost.waitUntil { UserManager.isLoggedIn })
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val view = activity.findViewById<WebView>(R.id.webView)
        val web = shadowOf(view)
        assertTrue(AppHost.waitUntil { web.lastLoadedUrl != null })
        // The page must be loaded with foot_print_uid replaced by the logged-in uid.
        assertEquals(url.replace("foot_print_uid", AccountManager.uid.toString()), web.lastLoadedUrl)
        val cookies = CookieManager.getInstance().getCookie(url)
        // Both _cl_uid_ and _cl_token_ must be set for the page URL; on failure the message shows
        // the whole cookie string.
        assertTrue(cookies, cookies.contains("_cl_uid_=${AccountManager.uid}") && cookies.contains("_cl_token_=${AccountManager.accessToken}"))

        val handed = mutableListOf<String>()
        // The test expects a luoshen link with host openProbe to reach the service registered as
        // Probe, with its query split into a map.
        ServiceManager.registerService("Probe", object : ModuleLifecycle {
            override fun parseWebScheme(host: String, params: Map<String, String>) = handed.add("$host $params")
        })
        val client = web.webViewClient
        // True means the client handles the link itself and the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(view, "luoshen://openProbe?from=h5&id=7"))
        assertEquals(listOf("openProbe {from=h5, id=7}"), handed)
        client.shouldOverrideUrlLoading(view, "luoshen://goBack")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anOtherSitesPageGetsNoCookiesAndACancelledFileChooserIsAnswered() {
        AppHost.attach()
        AppHost.login()
        val url = "https://other.example/page"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val view = activity.findViewById<WebView>(R.id.webView)
        assertTrue(AppHost.waitUntil { shadowOf(view).lastLoadedUrl == url })
        // orEmpty covers getCookie returning null when the URL has no cookies at all.
        assertFalse(CookieManager.getInstance().getCookie(url).orEmpty().contains("_cl_"))

        // The answer starts non-null, so assertNull below proves the callback was called with
        // null.
        var answer: Array<Uri>? = arrayOf()
        shadowOf(view).webChromeClient.onShowFileChooser(view, { answer = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        })
        // Answers the chooser intent with RESULT_CANCELED and no data, as if the user backed out.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(answer)
    }
}

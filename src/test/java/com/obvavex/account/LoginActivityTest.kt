/*
 * Covers the login page. With the agreement box unticked, login only shows a toast and nobody logs
 * in. Ticked, the Wx login finishes the page and marks the account as a Wx account. Once a
 * cancellation is submitted, the next login is held by a dialog showing the remaining time until
 * its confirm button is tapped, and a later login goes straight through. A second case checks that
 * the agreement and privacy links open WebViewActivity on their own pages.
 */
package com.obvavex.account

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.daohen.social.wx.library.WxProvider
import com.obvavex.base.R
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.util.KeyProvider
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import repository.AccountRepository

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Opens a fresh LoginActivity, ticks the agreement box and taps login. Login completes later,
     * so callers wait on isFinishing.
     */
    private fun login(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        activity.findViewById<View>(R.id.tvLogin).performClick()
        return activity
    }

    @Test
    fun wechatLoginNeedsTheAgreementAndOffersToRevokeAPendingCancellation() {
        AppHost.attach()
        // The Wx provider is initialised with the app id before any login tap reaches it.
        WxProvider.get().init(RuntimeEnvironment.getApplication(), KeyProvider.getWxAppId())
        val unticked = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        unticked.findViewById<View>(R.id.tvLogin).performClick()
        assertEquals("请勾选同意以下协议", AppHost.toast())
        assertFalse(UserManager.isLoggedIn)

        val first = login()
        assertTrue(AppHost.waitUntil { first.isFinishing })
        assertTrue(UserManager.isWeixinAccount)

        var days = 0
        AccountRepository.submitCancellation(true, object : BaseResultObserver<SimpleResult<Int>>() {
            override fun onSuccess2(result: SimpleResult<Int>) { days = result.body!! }
        })
        // The result body of submitCancellation is the number of days left, 15 here.
        assertTrue(AppHost.waitUntil { days == 15 })
        val second = login()
        assertTrue(AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvConfirmLogoff) != null })
        val dialog = ShadowDialog.getLatestDialog()
        // The countdown text must begin at 14 days 23 hours, just under the 15 days submitted.
        assertTrue(dialog.findViewById<TextView>(R.id.tvCountdown).text.startsWith("剩余注销时间：14天23时"))
        // The page stays open while the dialog waits for an answer.
        assertFalse(second.isFinishing)
        dialog.findViewById<View>(R.id.tvConfirmLogoff).performClick()
        assertTrue(AppHost.waitUntil { second.isFinishing })
        // After the confirm, a further login finishes without the dialog holding it.
        val third = login()
        assertTrue(AppHost.waitUntil { third.isFinishing })
    }

    @Test
    fun agreementAndPrivacyLinksOpenTheirOwnDocuments() {
        AppHost.attach()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        for ((id, page) in listOf(R.id.tvUserAgreement to "/userPort5", R.id.tvPrivacyPolicy to "/agreement5")) {
            // A plain 600 ms delay, since the condition never holds, so each tap falls outside the
            // 500 ms double-tap guard.
            AppHost.waitUntil(600) { false }
            activity.findViewById<View>(id).performClick()
            assertTrue(AppHost.started(WebViewActivity::class.java).getStringExtra("url")!!.endsWith(page))
        }
    }
}

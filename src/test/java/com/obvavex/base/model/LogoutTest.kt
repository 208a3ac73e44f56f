/*
 * Walks a WeChat login through LoginActivity, then a logout from SetActivity, which must leave a
 * device account with a different uid. It then sets an access token the server does not know and
 * checks that fetchCachedMode ends the session, shows the "用户未登录" toast and blanks the token.
 */
package com.obvavex.base.model

import android.view.View
import android.widget.CheckBox
import com.daohen.social.wx.library.WxProvider
import com.obvavex.account.LoginActivity
import com.obvavex.base.R
import com.obvavex.base.util.KeyProvider
import com.obvavex.user.SetActivity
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

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @Test
    fun logoutReturnsToADeviceAccountAndAGoneSessionLogsOut() {
        AppHost.attach()
        // The WeChat provider is initialised with KeyProvider's app id before LoginActivity is
        // built.
        WxProvider.get().init(RuntimeEnvironment.getApplication(), KeyProvider.getWxAppId())
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The agreement box is ticked first, and the login press is then expected to finish the
        // activity.
        login.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        login.findViewById<View>(R.id.tvLogin).performClick()
        assertTrue(AppHost.waitUntil { login.isFinishing })
        // Kept so the test can prove that logout switches to a different uid.
        val wxUid = AccountManager.uid

        val settings = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tvLoginOut).performClick()
        // Logout asks for confirmation in a dialog, and its ensure button is pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogEnsure).performClick()
        assertTrue(AppHost.waitUntil { settings.isFinishing })
        assertTrue(UserManager.isAppDeviceAccount)
        assertTrue(AccountManager.uid != wxUid)

        // The server no longer knows the session: "user-2" tells the user and logs out.
        AccountManager.accessToken = "gone"
        // The result is read from UserManager's login state rather than from a callback.
        UserManager.fetchCachedMode(null)
        assertTrue(AppHost.waitUntil { !UserManager.isLoggedIn })
        assertEquals("用户未登录", AppHost.toast())
        assertFalse(AccountManager.accessToken.isNotBlank())
    }
}

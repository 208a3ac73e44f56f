/*
 * Walks through binding a mobile number. The send button is disabled for a seven-digit number and
 * enabled for an eleven-digit one, and sending stores a code on the stub server and shows a toast.
 * A wrong code gets an error toast and keeps the page open. The right code closes the page and
 * puts the number on UserManager.userInfo. After logoutRemote the user is logged in again and
 * still has that number.
 */
package com.obvavex.account

import android.widget.EditText
import com.obvavex.base.R
import com.obvavex.base.model.UserManager
import com.obvavex.video.AppHost
import com.obvavex.view.ss.SuperTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class BindMobileActivityTest {
    @Test
    fun aWrongCodeIsRefusedAndTheBoundNumberOutlivesLogout() {
        AppHost.attach()
        AppHost.login()
        val activity = Robolectric.buildActivity(BindMobileActivity::class.java).setup().get()
        val mobile = activity.findViewById<EditText>(R.id.etMobile)
        val code = activity.findViewById<EditText>(R.id.etCode)
        val send = activity.findViewById<SuperTextView>(R.id.btnSendCode)
        val bind = activity.findViewById<SuperTextView>(R.id.btnBind)
        mobile.setText("1380000")
        assertTrue(send.isSuperDisabled())
        mobile.setText("13800000000")
        assertFalse(send.isSuperDisabled())
        send.performClick()
        // The code is read back from the stub server; the test never sees it any other way.
        assertTrue(AppHost.waitUntil { StubServer.smsCode("13800000000") != null })
        assertTrue(AppHost.waitUntil { AppHost.toast() == "验证码已发送，请注意查收" })
        val right = StubServer.smsCode("13800000000")!!
        // The wrong code is the right one plus one, taken modulo a million and zero-padded to six
        // digits. For example 000123 becomes 000124 and 999999 becomes 000000, so it always
        // differs and keeps six digits.
        code.setText("%06d".format((right.toInt() + 1) % 1_000_000))
        // Bind is already enabled for a six-digit code, so the refusal must come from the check
        // behind the click.
        assertFalse(bind.isSuperDisabled())
        bind.performClick()
        assertTrue(AppHost.waitUntil { AppHost.toast() == "验证码错误" })
        assertFalse(activity.isFinishing)

        code.setText(right)
        bind.performClick()
        assertTrue(AppHost.waitUntil { activity.isFinishing })
        assertEquals("手机号绑定成功", AppHost.toast())
        assertEquals("13800000000", UserManager.userInfo.mobile)

        var done = false
        UserManager.logoutRemote { done = true }
        // Both the callback and isLoggedIn must hold, so the wait also covers the login that
        // follows the logout.
        assertTrue(AppHost.waitUntil { done && UserManager.isLoggedIn })
        assertEquals("13800000000", UserManager.userInfo.mobile)
    }
}

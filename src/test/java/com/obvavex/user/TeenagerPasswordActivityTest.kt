/*
 * Tests teen-mode passwords on TeenagerPasswordActivity, whose input is a group of EditTexts, one
 * per digit. Setting a password needs two matching entries, and a mismatch shows a toast and saves
 * nothing. With teen mode on, the mine tab's dialog leads to an off mode where only the right
 * password clears it. Separate tests cover OK in the confirm dialog and a restored screen keeping
 * its cancel mode.
 */
package com.obvavex.user

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.obvavex.base.R
import com.obvavex.base.model.UserManager
import com.obvavex.main.MainActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TeenagerPasswordActivityTest {
    /**
     * Puts one character in each child EditText in order, so a four-digit code fills boxes 0 to 3.
     */
    private fun type(input: ViewGroup, code: String) =
        code.forEachIndexed { i, c -> (input.getChildAt(i) as EditText).setText(c.toString()) }

    /**
     * Builds the password screen from the intent the previous step started, so its mode comes from
     * the app's own extras.
     */
    private fun passwordScreen(): TeenagerPasswordActivity = Robolectric.buildActivity(
        TeenagerPasswordActivity::class.java, AppHost.started(TeenagerPasswordActivity::class.java)
    ).setup().get()

    @Test
    fun settingNeedsTwoMatchingEntriesAndOnlyTheRightPasswordTurnsItOff() {
        AppHost.attach()
        AppHost.login()
        Robolectric.buildActivity(SetActivity::class.java).setup().get().findViewById<View>(R.id.kvTeenager).performClick()
        Robolectric.buildActivity(TeenagerSettingActivity::class.java, AppHost.started(TeenagerSettingActivity::class.java))
            .setup().get().findViewById<View>(R.id.btnOperate).performClick()
        val set = passwordScreen()
        assertEquals(View.GONE, set.findViewById<View>(R.id.tvForget).visibility)
        val input = set.findViewById<ViewGroup>(R.id.etPassword)
        type(input, "1234")
        type(input, "1235")
        assertEquals("两次输入密码不一致", AppHost.toast())
        assertFalse(UserManager.isTeenagerPasswordValid)
        // Typing 123 fills three boxes; the fourth is cleared and then set to 4, so the entry
        // completes through a change in the last box.
        type(input, "123")
        (input.getChildAt(3) as EditText).setText("")
        (input.getChildAt(3) as EditText).setText("4")
        // Without a tap on OK, saving can take a few seconds; the second test shows that OK in the
        // confirm dialog saves at once.
        assertTrue(AppHost.waitUntil(5_000) { UserManager.isTeenagerPasswordValid })
        assertEquals("已开启青少年模式", AppHost.toast())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.mainTabMineIcon).performClick()
        AppHost.waitUntil(500) { false }
        // With teen mode on, opening the mine tab shows a dialog whose primary button leads to the
        // password screen in off mode.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPrimary).performClick()
        val off = passwordScreen()
        assertEquals(View.VISIBLE, off.findViewById<View>(R.id.tvForget).visibility)
        type(off.findViewById(R.id.etPassword), "1111")
        assertEquals("密码错误，请重新输入", AppHost.toast())
        assertTrue(UserManager.isTeenagerPasswordValid)
        type(off.findViewById(R.id.etPassword), "1234")
        assertEquals("已关闭青少年模式", AppHost.toast())
        assertFalse(UserManager.isTeenagerPasswordValid)
    }

    @Test
    fun okInTheConfirmDialogSavesThePasswordAtOnce() {
        AppHost.attach()
        TeenagerPasswordActivity.start(Robolectric.buildActivity(TeenagerSettingActivity::class.java).setup().get(), 0)
        val input = passwordScreen().findViewById<ViewGroup>(R.id.etPassword)
        type(input, "1234")
        type(input, "1234")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOK).performClick()
        assertTrue(UserManager.isTeenagerPasswordValid)
        assertEquals("已开启青少年模式", AppHost.toast())
    }

    @Test
    fun aScreenRestoredInANewProcessKeepsItsCancelMode() {
        AppHost.attach()
        UserManager.teenagerPassword = "1234"
        TeenagerPasswordActivity.start(Robolectric.buildActivity(TeenagerSettingActivity::class.java).setup().get(), 2)
        val intent = AppHost.started(TeenagerPasswordActivity::class.java)
        TeenagerPasswordActivity.setMode(0) // a new process starts with the default mode
        // setup(Bundle()) passes saved state, so the screen runs its restore path; the forget link
        // shows only if the cancel mode survives the reset static.
        val restored = Robolectric.buildActivity(TeenagerPasswordActivity::class.java, intent).setup(Bundle()).get()
        assertEquals(View.VISIBLE, restored.findViewById<View>(R.id.tvForget).visibility)
        type(restored.findViewById(R.id.etPassword), "1234")
        // In cancel mode the right password turns teen mode off.
        assertFalse(UserManager.isTeenagerPasswordValid)
    }
}

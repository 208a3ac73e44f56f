/*
 * Covers two SetActivity rows. For the cache, a 3 MiB file in the cache dir shows as a size
 * starting with "3."; confirming deletes the file and shows 0.00MB and a toast. For cancellation
 * after a WeChat login, the dialog hides its buttons until a countdown ends and refuses OK until
 * the agreement box is checked. After that the user becomes a device account.
 */
package com.obvavex.user

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.daohen.social.wx.library.WxProvider
import com.obvavex.account.viewmodel.LoginViewModel
import com.obvavex.base.R
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.UserInfoEntity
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SetActivityTest {
    @Test
    fun clearingTheCacheShowsZeroAndCancellingWaitsForTheCountdown() {
        AppHost.attach()
        val app = RuntimeEnvironment.getApplication()
        // 3 shl 20 is 3 × 1 048 576 = 3 145 728 bytes. Matching only "3." still passes if other
        // cache files add a little.
        val cached = File(app.cacheDir, "old.bin").apply { writeBytes(ByteArray(3 shl 20)) }
        WxProvider.get().init(app, KeyProvider.getWxAppId())
        var user: UserInfoEntity? = null
        LoginViewModel().loginWithWx { user = it }
        assertTrue(AppHost.waitUntil { user != null })

        val activity = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        val clear = activity.findViewById<ViewGroup>(R.id.kvClear)
        val size = clear.getChildAt(1) as TextView
        assertEquals("清理缓存", (clear.getChildAt(0) as TextView).text.toString())
        assertTrue(AppHost.waitUntil { size.text.startsWith("3.") })
        clear.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogEnsure).performClick()
        assertTrue(AppHost.waitUntil { size.text == "0.00MB" })
        assertEquals("清理成功！", AppHost.toast())
        assertFalse(cached.exists())

        activity.findViewById<View>(R.id.kvCancel).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val buttons = dialog.findViewById<View>(R.id.llBottom)
        assertEquals(View.GONE, buttons.visibility)
        // Up to 8 s is allowed for the countdown that keeps the buttons hidden.
        assertTrue(AppHost.waitUntil(8_000) { buttons.visibility == View.VISIBLE })
        dialog.findViewById<View>(R.id.tvOK).performClick()
        // With the agreement unchecked, OK leaves the dialog open.
        assertTrue(dialog.isShowing)
        dialog.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        dialog.findViewById<View>(R.id.tvOK).performClick()
        assertTrue(AppHost.waitUntil { UserManager.isAppDeviceAccount })
    }
}

/*
 * After a device-account login, checks that UserManager holds cached mode 0 and a positive
 * membership package id. It then opens MainActivity's Mine tab and checks the login prompt in the
 * nickname, the "ID:" line built from AccountManager.uid, and the VIP call-to-action text.
 */
package com.obvavex.base.model

import android.view.View
import android.widget.TextView
import com.obvavex.base.R
import com.obvavex.main.MainActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceLoginSyncTest {
    @Test
    fun deviceLoginSyncsBalanceAndMembershipShownOnMine() {
        AppHost.attach()
        AppHost.login()
        assertTrue(UserManager.isAppDeviceAccount)
        assertEquals(0, UserManager.cachedMode)
        assertTrue(UserManager.member.packageId > 0)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.mainTabMineIcon).performClick()
        // The condition is never true, so this waits the full 500 ms and gives the Mine tab time
        // to fill its views.
        AppHost.waitUntil(500) { false }
        // A device account still shows the login prompt where a nickname would be.
        assertEquals("点击登录", main.findViewById<TextView>(R.id.tvNickname).text.toString())
        assertEquals("ID:${AccountManager.uid}", main.findViewById<TextView>(R.id.tvUserId).text.toString())
        assertEquals("开通VIP会员享福利", main.findViewById<TextView>(R.id.tvVipAction).text.toString())
    }
}

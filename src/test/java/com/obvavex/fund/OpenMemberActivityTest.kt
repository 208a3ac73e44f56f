/*
 * Takes a logged-in user from Mine's VIP action to OpenMemberActivity, checks which pay channels
 * each plan offers, then pays twice. The Alipay attempt fails with a toast, and a fresh sync shows
 * no VIP. After Paying.payNextOrders, the next attempt makes the user a VIP, and Mine then shows
 * the renewal text with the VIP state view gone.
 */
package com.obvavex.fund

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.obvavex.base.model.UserManager
import com.obvavex.main.MainActivity
import com.obvavex.video.AppHost
import com.obvavex.video.Paying
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenMemberActivityTest {
    @Test
    fun membershipIsGrantedOnlyWhenPaidAndThenShowsOnMine() {
        AppHost.attach()
        AppHost.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.mainTabMineIcon).performClick()
        // Reads the VIP action text on each call, and returns null while the Mine view is missing.
        val action = { main.get().findViewById<TextView>(R.id.tvVipAction)?.text?.toString() }
        assertTrue(AppHost.waitUntil { action() == "开通VIP会员享福利" })
        main.get().findViewById<View>(R.id.flNormalVip).performClick()
        // OpenMemberActivity is built from the intent that the tap on flNormalVip started.
        val page = Robolectric.buildActivity(OpenMemberActivity::class.java, AppHost.started(OpenMemberActivity::class.java)).setup().get()
        // MainActivity is paused and stopped while the member page is in front, and is restarted
        // at the end to show the new state.
        main.pause().stop()

        // The stand-in's three plans: week and month on both channels (WeChat first), lifelong on Alipay only.
        val plans = page.findViewById<RecyclerView>(R.id.rv_member)
        val ali = page.findViewById<View>(R.id.fl_alipay)
        val wechat = page.findViewById<View>(R.id.fl_wechatpay)
        assertTrue(AppHost.waitUntil { plans.adapter?.itemCount == 3 })
        assertTrue(ali.isVisible && wechat.isVisible && page.findViewById<View>(R.id.iv_pay_selected_wechat).isVisible)
        plans.scrollToPosition(2)
        assertTrue(AppHost.waitUntil { plans.findViewHolderForAdapterPosition(2) != null })
        // Selecting the third plan leaves only Alipay visible.
        plans.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(ali.isVisible && !wechat.isVisible)
        plans.scrollToPosition(0)
        assertTrue(AppHost.waitUntil { plans.findViewHolderForAdapterPosition(0) != null })
        // Going back to the first plan shows both channels again.
        plans.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(ali.isVisible && wechat.isVisible)
        ali.performClick()

        // Alipay's stand-in answers unpaid: nothing is granted, on the server either.
        page.findViewById<View>(R.id.btn_open).performClick()
        assertTrue(AppHost.waitUntil { AppHost.toast() == "支付失败" })
        var synced = false
        // Waits for syncUserData to finish, so isVIP is checked against freshly synced data.
        UserManager.syncUserData { synced = true }
        assertTrue(AppHost.waitUntil { synced })
        assertFalse(UserManager.member.isVIP)

        // Paid by the test's own calls: the app confirms the order and Mine shows the membership.
        AppHost.waitUntil(600) { false } // PayLauncher drops a second tap within 500 ms
        // Called before the second tap, whose order is then expected to end with membership
        // granted.
        Paying.payNextOrders()
        page.findViewById<View>(R.id.btn_open).performClick()
        assertTrue(AppHost.waitUntil { UserManager.member.isVIP })
        // Restarting MainActivity lets the Mine tab show the new membership state.
        main.restart().resume()
        assertEquals("续费VIP会员", action())
        assertEquals(View.GONE, main.get().findViewById<View>(R.id.tvVipState).visibility)
    }
}

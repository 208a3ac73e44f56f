package app.pay

import com.obvavex.base.model.UserManager
import com.obvavex.base.pay.PayUse
import com.obvavex.fund.OpenMemberActivity
import com.obvavex.video.AppHost
import com.obvavex.video.Paying
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AliPayHandlerTest {
    @Test
    fun onlyAServerConfirmedOrderRefreshesWhatItBought() {
        AppHost.attach()
        AppHost.login()
        val activity = Robolectric.buildActivity(OpenMemberActivity::class.java).setup().get()

        // Alipay answers paid but the server holds the order unpaid: confirming fails, nothing is granted.
        Paying.payNextOrders(confirm = false)
        PayLauncher.startPay(activity, 201, 990, 1, PayUse.FOR_MEMBERSHIP)
        // The toast text must match the app's unpaid-order message exactly.
        assertTrue(AppHost.waitUntil { AppHost.toast() == "订单未支付" })
        var synced = false
        // isVIP is checked only after the sync callback has run.
        UserManager.syncUserData { synced = true }
        assertTrue(AppHost.waitUntil { synced })
        assertFalse(UserManager.member.isVIP)

        // A confirmed top-up (600 fen, 60 more on the first) refreshes the balance, not the membership.
        AppHost.waitUntil(600) { false } // PayLauncher drops a second start within 500 ms
        Paying.payNextOrders()
        PayLauncher.startPay(activity, 301, 600, 1, PayUse.FOR_BALANCE)
        // 660 is the 600 paid plus the 60 first-top-up extra.
        assertTrue(AppHost.waitUntil { UserManager.cachedMode == 660 })
        // A balance top-up must leave membership off.
        assertFalse(UserManager.member.isVIP)
    }
}

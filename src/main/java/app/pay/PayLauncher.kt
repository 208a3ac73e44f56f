/*
 * Single entry point for starting a payment. It checks login and sends some non-Weixin accounts to
 * the login page. It returns early unless CommUtil.isIntervalElapsed() is true, then records the
 * payment use in PayState and picks a handler. Here payFee selects the platform, 1 for Alipay and
 * 2 for Weixin, and the handler then receives what as its memberId and memberId as its payFee.
 */
package app.pay

import app.module.PageNavigator
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.UserManager
import com.obvavex.base.pay.PayUse
import com.obvavex.base.util.CommUtil

object PayLauncher {
    private var lastRequest = 0

    fun startPay(activity: BaseActivity, what: Long, memberId: Int, payFee: Int, payUse: PayUse) {
        if (!UserManager.ensureLoggedIn(true)) return

        // Non-Weixin accounts on store channels without a batch id are sent to the login page instead
        if (!UserManager.isWeixinAccount) {
            val prefs = PublicPrefs
            // Only when appBatchId is empty and the channel matches one of the five listed names,
            // ignoring case, is the payment replaced by the login page.
            if (prefs.appBatchId.isEmpty() && (prefs.channel.equals("vivo", true) || prefs.channel.equals("huawei", true)
                        || prefs.channel.equals("yingyongbao", true) || prefs.channel.equals("oppo", true) || prefs.channel.equals("xiaomi", true))) {
                // With no top activity nothing opens, but the payment still stops.
                if (null != AppGlobals.activityStack.getTopActivity()) {
                    PageNavigator.openLoginPage(AppGlobals.activityStack.getTopActivity()!!)
                }
                return
            }
        }

        if (!CommUtil.isIntervalElapsed()) {
            return
        }
        // Set before the handler starts so the preorder body built in PayApi carries this use.
        PayState.payUse=payUse
        val payHandler: PayHandler = when (payFee) {
            1 -> AliPayHandler(activity)
            2 -> WxPayHandler(activity)
            else -> {
                AppUtils.showToastIfNotEmpty("不支持的支付方式")
                return
            }
        }
        lastRequest = lastRequest
        payHandler.startPay(what, memberId)
    }

}

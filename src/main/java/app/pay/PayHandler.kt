/*
 * Base for the Alipay and Weixin handlers: keeps the activity, and showError toasts the message
 * only for code 1, ignoring other codes.
 */
package app.pay

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils

abstract class PayHandler(val context: BaseActivity) {
    abstract fun startPay(memberId: Long, payFee: Int)

    fun showError(code: Int, errorMsg: String?) {
        if (code == 1) {
            AppUtils.showToastIfNotEmpty(errorMsg)
        }
    }
}

/*
 * Pays through Alipay in two stages. startPay asks the server for a preorder, stores its order id
 * and amount in PayState and keeps the order string, then pay() hands that string to the Alipay
 * SDK. The SDK call and the handling of its result are split between the getValue and setValue of
 * a ValueHolder given to CommUtil.runCallback. A success is reported, toasted and confirmed with
 * the server, and only after that confirmation is the balance or member data reloaded.
 */
package app.pay

import com.alipay.sdk.app.PayTask
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ValueHolder
import com.obvavex.base.model.RequestClient
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.pay.PayInfoEntity
import com.obvavex.base.pay.PayPlatform
import com.obvavex.base.pay.PayUse
import com.obvavex.base.util.CommUtil
import app.tracking.AppStateTracker

class AliPayHandler(context: BaseActivity) : PayHandler(context) {

    /**
     * Null until a preorder succeeds, so pay() is meant to run only from startPay's success path.
     */
    private var orderInfo: String? = null

    override fun startPay(memberId: Long, payFee: Int) {
        AppUtils.hideLoading()
        PayApi.topUpPreorder(PayPlatform.Ali, memberId, payFee, object : BaseResultObserver<SimpleResult<PayInfoEntity>>() {
            override fun onSuccess2(baseResult: SimpleResult<PayInfoEntity>) {
                AppUtils.hideLoading()
                // A null body skips the order setup and shows the request-failed toast through
                // showError with code 1.
                baseResult.body?.let { orderBean ->
                    PayState.payType = payFee
                    // Persisted through PayState, so the later confirmation reads this id back
                    // from AccountManager.
                    PayState.orderId = orderBean.orderId
                    orderInfo = orderBean.aliAppApi.orderInfo
                    pay()
                } ?: showError(1, "请求失败")
            }
        })
    }


    fun pay() {
        CommUtil.runCallback(object : ValueHolder<Any> {
            // Alipay reports a successful payment with result status "9000"
            override fun getValue(): Boolean {
                val alipay = PayTask(context)
                // payV2 blocks until the Alipay flow ends, and its result goes to PayResult, which
                // supplies the status field.
                val result = alipay.payV2(orderInfo, true)
                val payResult = PayResult(result)
                val resultStatus = payResult.resultStatus
                return resultStatus == "9000"
            }

            override fun setValue(result: Any) {
                // The cast relies on getValue always returning a Boolean.
                handlePayResult(result as Boolean)
            }

            private fun handlePayResult(paySuccess: Boolean) {
                if (paySuccess) {
                    AppStateTracker.reportOrderEvent(4, PayState.orderId, PayState.payType)
                    AppUtils.showToastIfNotEmpty("购买成功")
                    // The refresh waits for the server to confirm the order and then runs 200 ms
                    // later on the main thread; only onSuccess2 triggers it.
                    RequestClient.confirmPayOrder(PayState.orderId, object : BaseResultObserver<BaseResult>() {
                        override fun onSuccess2(t: BaseResult) {
                            CommUtil.runOnMainThread(200) { refreshAfterPay() }
                        }
                    })
                } else {
                    AppUtils.showToastIfNotEmpty("支付失败")
                }
            }

            private fun refreshAfterPay() {
                // A balance top-up reloads the balance (the cached mode); any other use refreshes
                // member data instead.
                if (PayState.payUse == PayUse.FOR_BALANCE) {
                    UserManager.getCachedModeAsync(true) { }
                } else {
                    UserManager.refreshMember()
                }
            }
        })
    }

}

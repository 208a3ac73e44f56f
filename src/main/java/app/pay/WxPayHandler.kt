/*
 * Pays through Weixin. startPay requests a preorder, stores its order id and amount in PayState,
 * builds a PayReq from the returned signing fields and sends it through the WxProvider API. Unlike
 * the Alipay handler, nothing here handles the payment result; this class only sends the request.
 */
package app.pay

import com.daohen.social.wx.library.WxProvider
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.pay.PayInfoEntity
import com.obvavex.base.pay.PayPlatform
import com.tencent.mm.opensdk.modelpay.PayReq

class WxPayHandler(context: BaseActivity) : PayHandler(context) {

    private var request: PayReq? = null

    override fun startPay(memberId: Long, payFee: Int) {
        AppUtils.hideLoading()
        PayApi.topUpPreorder(PayPlatform.WX, memberId, payFee, object : BaseResultObserver<SimpleResult<PayInfoEntity>>() {
            override fun onSuccess2(baseResult: SimpleResult<PayInfoEntity>) {
                AppUtils.hideLoading()
                // A null body leaves request unset and shows the request-failed toast through
                // showError with code 1.
                baseResult.body?.let { orderBean ->
                    PayState.payType = payFee
                    PayState.orderId = orderBean.orderId
                    // Every field comes from the preorder body except appId, taken from
                    // WxProvider, and the fixed packageValue used by Weixin app payment requests.
                    request = PayReq().apply {
                        appId = WxProvider.get().appId
                        nonceStr = orderBean.appapi.nonceStr
                        packageValue = "Sign=WXPay"
                        partnerId = orderBean.partnerId
                        prepayId = orderBean.prePayId
                        sign = orderBean.appapi.sign
                        timeStamp = orderBean.appapi.timeStamp
                    }
                    sendRequest()
                } ?: showError(1, "请求失败")
            }
        })
    }

    /**
     * Sends whatever request holds, which is still null before a preorder succeeds.
     */
    fun sendRequest() {
        WxProvider.get().iwxApi.sendReq(request)
    }
}

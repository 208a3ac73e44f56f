package com.obvavex.video

import com.alipay.sdk.app.PayTask
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.pay.PayInfoEntity
import io.reactivex.SingleObserver
import io.reactivex.plugins.RxJavaPlugins
import stubserver.StubServer

/** Once [payNextOrders] is called, the test pays the app's preorders by the test's own calls. */
object Paying {
    /** Each later preorder is paid in Alipay (PayTask.markPaid) and, if [confirm], on the server (StubServer.confirmPayment). */
    fun payNextOrders(confirm: Boolean = true) {
        // Replaces any earlier Single subscribe hook until it is reset; observers other than
        // BaseResultObserver pass through unchanged.
        RxJavaPlugins.setOnSingleSubscribe { _, observer ->
            @Suppress("UNCHECKED_CAST")
            if (observer !is BaseResultObserver<*>) observer else object : SingleObserver<Any> by observer as SingleObserver<Any> {
                override fun onSuccess(t: Any) {
                    ((t as? SimpleResult<*>)?.body as? PayInfoEntity)?.let {
                        // The payment is in place before the app's observer handles the order.
                        PayTask.markPaid(it.aliAppApi.orderInfo)
                        if (confirm) StubServer.confirmPayment(it.orderId)
                    }
                    observer.onSuccess(t)
                }
            }
        }
    }
}

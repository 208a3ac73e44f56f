package com.obvavex.video

import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.pay.PayInfoEntity
import io.reactivex.SingleObserver
import io.reactivex.plugins.RxJavaPlugins
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** A logged-in device user who, once [payNextOrders] is called, pays the app's preorders by the test's own calls. */
object Paying {
    fun login() {
        var done = false
        UserManager.checkLogin { done = true }
        check(AppHost.waitUntil { done } && UserManager.isLoggedIn) { "device login failed" }
    }

    /** The text of the app's latest toast. */
    fun toast(): String? = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /** Each later preorder is paid in Alipay (PayTask.markPaid) and, if [confirm], on the server (StubServer.confirmPayment). */
    fun payNextOrders(confirm: Boolean = true) {
        RxJavaPlugins.setOnSingleSubscribe { _, observer ->
            @Suppress("UNCHECKED_CAST")
            if (observer !is BaseResultObserver<*>) observer else object : SingleObserver<Any> by observer as SingleObserver<Any> {
                override fun onSuccess(t: Any) {
                    ((t as? SimpleResult<*>)?.body as? PayInfoEntity)?.let {
                        PayTask.markPaid(it.aliAppApi.orderInfo)
                        if (confirm) StubServer.confirmPayment(it.orderId)
                    }
                    observer.onSuccess(t)
                }
            }
        }
    }
}

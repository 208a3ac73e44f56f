// Stands in for Alipay's com.alipay.sdk.app.PayTask (billing, not served): payV2 answers what Alipay
// answers for a payment the user did not complete (resultStatus "6001"), unless a test has called
// markPaid with that order.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    /**
     * Ignores showPayLoading and shows no screen, unlike Alipay's payV2.
     */
    fun payV2(orderInfo: String?, showPayLoading: Boolean): Map<String, String> {
        val paid = orderInfo in paidOrders
        return mapOf(
            "resultStatus" to if (paid) "9000" else "6001",
            "result" to if (paid) orderInfo.orEmpty() else "",
            "memo" to ""
        )
    }

    companion object {
        private val paidOrders = mutableSetOf<String>()

        /** For tests only: makes payV2 answer paid for this order. */
        @JvmStatic
        fun markPaid(orderInfo: String) {
            paidOrders.add(orderInfo)
        }
    }
}

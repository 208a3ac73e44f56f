/*
 * Buys twelve membership orders through PayApi.topUpPreorder, confirms each on the server, then
 * opens KCoinRecordActivity. The first page must hold ten rows with the empty view hidden and the
 * newest order first. Scrolling to the last row loads the remaining two, ending with the oldest
 * order.
 */
package com.obvavex.fund

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.PayApi
import app.pay.PayState
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.pay.PayInfoEntity
import com.obvavex.base.pay.PayPlatform
import com.obvavex.base.pay.PayUse
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter
import com.obvavex.video.AppHost
import com.obvavex.video.Paying
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class KCoinRecordActivityTest {
    @Test
    fun vipPurchasesListNewestFirstInPagesWithNoEmptyViewOverThem() {
        AppHost.attach()
        AppHost.login()
        // The pay use is set before preordering, and all twelve orders are made with it.
        PayState.payUse = PayUse.FOR_MEMBERSHIP
        val orders = (1..12).map {
            var id = 0L
            // Each Alipay preorder records the order id from its success callback. The id stays 0
            // until that callback runs.
            PayApi.topUpPreorder(PayPlatform.Ali, 201, 0, object : BaseResultObserver<SimpleResult<PayInfoEntity>>() {
                override fun onSuccess2(t: SimpleResult<PayInfoEntity>) { id = t.body!!.orderId }
            })
            // Waits for the id, then confirms the payment on the server. Both steps must succeed
            // before the next order.
            assertTrue(AppHost.waitUntil { id != 0L } && StubServer.confirmPayment(id))
            id
        }

        val page = Robolectric.buildActivity(KCoinRecordActivity::class.java).setup().get()
        var view: View? = null
        // Reads the adapter from the fragment view found most recently, and stays null until that
        // view and list exist.
        val rows = { view?.findViewById<RecyclerView>(R.id.rcList)?.adapter as BaseRecyclerAdapter<*, *>? }
        assertTrue(AppHost.waitUntil {
            // The list lives in the activity's first fragment, so its view is looked up again on
            // every poll.
            view = page.supportFragmentManager.fragments.firstOrNull()?.view
            // Ten rows is a full first page, while twelve orders exist.
            rows()?.data?.size == 10
        })
        assertEquals(View.GONE, view!!.findViewById<View>(R.id.llEmpty).visibility)
        val list = view!!.findViewById<RecyclerView>(R.id.rcList)
        val orderNumber = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tvOrderNumber).text.toString() }
        // Waits for row 0 to be laid out, so findViewHolderForAdapterPosition does not return
        // null.
        assertTrue(AppHost.waitUntil { list.findViewHolderForAdapterPosition(0) != null })
        // orders.last() is the twelfth and most recent order.
        assertEquals("订单号：${orders.last()}", orderNumber(0))

        // Showing the last row asks for the next page, which continues after it.
        list.scrollToPosition(9)
        assertTrue(AppHost.waitUntil { rows()!!.data.size == 12 })
        list.scrollToPosition(11)
        assertTrue(AppHost.waitUntil { list.findViewHolderForAdapterPosition(11) != null })
        // orders.first() is the oldest order and must be the final row.
        assertEquals("订单号：${orders.first()}", orderNumber(11))
    }
}

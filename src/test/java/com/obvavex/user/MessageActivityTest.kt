/*
 * Has the test server send a message to the logged-in user. MessageActivity must list it with an
 * unread dot, and tapping the row reports it as read. A newly built screen then shows no dot, so
 * the read mark outlives the first screen.
 */
package com.obvavex.user

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.obvavex.base.R
import com.obvavex.base.model.AccountManager
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    /**
     * Builds a new MessageActivity on each call and waits until adapter position 0 has a bound
     * view holder.
     */
    private fun firstRow(): View {
        val list = Robolectric.buildActivity(MessageActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rcList)
        assertTrue(AppHost.waitUntil { list.findViewHolderForAdapterPosition(0) != null })
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun readingAMessageClearsItsDotHereAndOnTheServer() {
        val server = AppHost.attach()
        AppHost.login()
        server.sendMessage(AccountManager.uid, "系统通知", "欢迎来到短剧")
        val row = firstRow()
        assertEquals("系统通知", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivRead).visibility)
        row.performClick()
        assertTrue(AppHost.waitUntil { AppHost.toast() == "此消息已读" })
        assertEquals(View.GONE, firstRow().findViewById<View>(R.id.ivRead).visibility)
    }
}

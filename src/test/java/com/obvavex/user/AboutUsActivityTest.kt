/*
 * Opens AboutUsActivity from the settings row and checks each contact row. A tap copies the shown
 * text to the clipboard and shows a copied toast. The contact code copies the device UUID, and the
 * privacy row opens a web page ending in /agreement5.
 */
package com.obvavex.user

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.obvavex.base.R
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.model.PublicPrefs
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    @Test
    fun contactRowsCopyWhatTheyShow() {
        AppHost.attach()
        val settings = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.kvAboutUs).performClick()
        // The about screen is built from the intent SetActivity started, so it gets the same
        // extras the app passes.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, AppHost.started(AboutUsActivity::class.java)).setup().get()
        val clipboard = about.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        for ((id, toast) in listOf(R.id.tvEmail to "客服邮箱已复制", R.id.tvPhone to "客服电话已复制")) {
            val row = about.findViewById<TextView>(id)
            row.performClick()
            assertEquals(toast, AppHost.toast())
            // Comparing with the row's own text ties the copied value to what is shown, not to a
            // fixed string.
            assertEquals(row.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        }
        assertEquals("kefu@obvavex.example", about.findViewById<TextView>(R.id.tvEmail).text.toString())
        about.findViewById<View>(R.id.tvContactCode).performClick()
        assertEquals(PublicPrefs.deviceUuid, clipboard.primaryClip!!.getItemAt(0).text.toString())
        about.findViewById<View>(R.id.tvPrivacy).performClick()
        assertTrue(AppHost.started(WebViewActivity::class.java).getStringExtra("url")!!.endsWith("/agreement5"))
    }
}

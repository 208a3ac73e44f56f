/*
 * Checks where a clicked push notification leads. click builds an intent URI with an optional
 * payload extra, hands it to GTIntentServices as a clicked GTNotificationMessage, and returns the
 * SplashActivity.Box carried by the next started activity. Each seevideo route has its own target
 * value, other URLs get 1, and a missing payload or a route lacking params starts nothing.
 */
package com.obvavex.base.push.getuipush

import android.content.Intent
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTNotificationMessage
import com.obvavex.base.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GTIntentServicesRoutesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun click(payload: String?): SplashActivity.Box? {
        val uri = "intent:#Intent;launchFlags=0x10000000;" + (payload?.let { "S.payload=$it;" } ?: "") + "end"
        val intent = Intent(app, GTIntentServices::class.java).putExtra(GTIntentService.EXTRA_CLICKED, GTNotificationMessage(uri))
        Robolectric.buildService(GTIntentServices::class.java, intent).create().startCommand(0, 1)
        // Returns null when no activity was started or when the started intent carries no box.
        return shadowOf(app).nextStartedActivity?.getSerializableExtra("box") as SplashActivity.Box?
    }

    @Test
    fun eachPayloadOpensItsScreenThroughSplashAndOthersTheTheater() {
        assertEquals(2, click("seevideo://home")!!.to)
        assertEquals(3, click("seevideo://mine")!!.to)
        // The h5 route takes its URL from the JSON in the params query and targets 1007.
        val h5 = click("seevideo://h5?params={\"h5\":\"https://h5.obvavex.example/a\"}")!!
        assertEquals(1007, h5.to)
        assertEquals("https://h5.obvavex.example/a", h5.url)
        assertEquals(1, click("https://h5.obvavex.example/b")!!.to)
        assertNull(click(null))
    }

    @Test
    fun dramaOrPagePayloadWithoutParamsOpensNothing() {
        // playdetail and h5 without a params query start no activity.
        assertNull(click("seevideo://playdetail"))
        assertNull(click("seevideo://h5"))
    }
}

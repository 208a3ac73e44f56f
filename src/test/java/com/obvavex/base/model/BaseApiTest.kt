/*
 * Checks two BaseApi posting calls against the server that AppHost.attach returns: a form post
 * must deliver its cid and productUserId fields, so the server records the cid under that user id,
 * and a body post must leave no entry in the log under the okhttp_guji tag.
 */
package com.obvavex.base.model

import com.obvavex.video.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BaseApiTest {
    /**
     * An empty anonymous subclass gives the tests a BaseApi instance without overriding anything.
     */
    private val api = object : BaseApi() {}

    @Test
    fun anAsyncFormPostSendsItsFields() {
        val server = AppHost.attach()
        runBlocking { api.postJsonResultWithForm("${server.baseUrl}/cdp/push/cid", mapOf("cid" to "c7", "productUserId" to "77")) }
        // Reads pushCids while holding the server object's monitor. The key is the productUserId
        // "77" sent above, and the expected value is the cid "c7".
        assertEquals("c7", synchronized(server) { server.pushCids["77"] })
    }

    @Test
    fun aReleaseBuildLogsNoTraffic() {
        val server = AppHost.attach()
        runBlocking { api.postJsonResultWithBody("${server.baseUrl}/cdp/push/cid", mapOf("cid" to "c8")) }
        // Passes only if the request wrote no entries under the okhttp_guji tag in Robolectric's
        // captured log.
        assertTrue(ShadowLog.getLogsForTag("okhttp_guji").isEmpty())
    }
}

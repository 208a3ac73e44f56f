/*
 * Feeds hand-built Retrofit responses through BaseResultObserver.parse and checks the SimpleResult
 * it yields. Three successful shapes are covered: a full envelope with code, msg and body; an
 * error envelope with no body; and a bare payload with no envelope. A failed response is parsed
 * from its JSON error body instead.
 */
package com.obvavex.base.model

import com.obvavex.base.model.entity.KeyEntity
import com.obvavex.base.model.entity.SimpleResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class BaseResultObserverTest {
    /**
     * The observer only serves as parse's second argument, and its success callback does nothing.
     */
    private val observer = object : BaseResultObserver<SimpleResult<KeyEntity>>(readActivity = false) {
        override fun onSuccess2(t: SimpleResult<KeyEntity>) {}
    }

    /**
     * Wraps the text as a JSON ResponseBody, so that both Response.success and Response.error can
     * carry it.
     */
    private fun body(text: String) = text.toResponseBody("application/json".toMediaType())

    private fun parse(response: Response<ResponseBody>) = BaseResultObserver.parse(response, observer)

    @Test
    fun envelopeErrorAndRawPayloads() {
        val ok = parse(Response.success(body("""{"code":"200","msg":"","body":{"uniqueKey":"u","publicKey":"p"}}""")))
        assertEquals("200", ok.code)
        assertEquals("u", ok.body!!.uniqueKey)

        // An envelope with a non-200 code keeps that code and msg, and body stays null because the
        // JSON has no body field.
        val error = parse(Response.success(body("""{"code":"user-2","msg":"expired"}""")))
        assertEquals("user-2", error.code)
        assertEquals("expired", error.msg)
        assertNull(error.body)

        // A payload with neither code nor msg is taken as the body itself, and parse fills in code
        // "200".
        val raw = parse(Response.success(body("""{"uniqueKey":"r","publicKey":"k"}""")))
        assertEquals("200", raw.code)
        assertEquals("r", raw.body!!.uniqueKey)
    }

    @Test
    fun emptyBodyReadsTheErrorBody() {
        // Response.error leaves body() null, so parse has to read errorBody() to get code "500"
        // and msg "down".
        val failed = parse(Response.error(500, body("""{"code":"500","msg":"down"}""")))
        assertEquals("500", failed.code)
        assertEquals("down", failed.msg)
    }
}

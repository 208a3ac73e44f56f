/*
 * Feeds HTTP 502 errors to ExceptionConverter and checks the code and message it extracts.
 */
package app.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response as HttpResponse

class ExceptionConverterTest {
    private fun httpError(body: String) =
        HttpException(HttpResponse.error<Any>(502, body.toResponseBody("text/html".toMediaType())))

    @Test
    fun errorBodiesBecomeRequestExceptions() {
        // A JSON body's error and message fields become code and errorMsg.
        val json = ExceptionConverter.toRequestException(httpError("""{"error":"user-2","message":"logged out"}"""))
        assertEquals("user-2" to "logged out", json.code to json.errorMsg)
        val html = ExceptionConverter.toRequestException(httpError("<html><body>502 Bad Gateway</body></html>"))
        // A non-JSON body yields empty strings for both rather than an exception.
        assertEquals("" to "", html.code to html.errorMsg)
    }
}

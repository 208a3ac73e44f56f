/*
 * Turns any request throwable into a RequestException. An unknown host, a JSON parse failure or
 * any other error gets an HttpError code plus the original message. An existing RequestException
 * passes through as is. An HTTP error takes its code and message from its parsed error body.
 */
package app.network

import com.google.gson.JsonParseException
import com.obvavex.base.network.HttpError
import com.obvavex.base.network.RequestException
import com.obvavex.base.util.GsonUtils
import retrofit2.HttpException
import java.net.UnknownHostException

object ExceptionConverter {
/**
 * 转换为RequestException
 */
fun toRequestException(throwable: Throwable): RequestException {
    return when (throwable) {
        is UnknownHostException -> RequestException(HttpError.NETWORK_ERROR, throwable.message)
        is HttpException -> {
            // Calling string() consumes the error body, so it can be read only once.
            val errorString = throwable.response()?.errorBody()?.string()
            // A blank, missing or non-JSON body (such as an HTML error page) falls back to default
            // ErrorBodyModel values.
            val errorModel = if (errorString.isNullOrBlank())
                null
            else try {
                GsonUtils.getGson().fromJson(errorString, ErrorBodyModel::class.java)
            } catch (e: JsonParseException) {
                null
            }
            val errorData = errorModel ?: ErrorBodyModel()
            // The body's error field becomes the exception code.
            RequestException(errorMsg = errorData.message, code = errorData.error)
        }
        is JsonParseException -> RequestException(HttpError.JSON_PARSE_ERROR, throwable.message)
        is RequestException -> throwable
        else -> RequestException(HttpError.UNKNOWN, throwable.message)
    }
}
}

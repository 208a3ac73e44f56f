/*
 * An exception that carries a text error code and two message fields. It can be built directly,
 * from a Response's error code and message, or from an HttpError plus a separate error string.
 */
package com.obvavex.base.network

import app.network.Response

/**
 * @see Response
 * */
data class RequestException(
    val code: String? = "",
    val errorMsg: String? = "",
    val error: String? = null,
) : Exception() {
    /**
     * The response's error message fills both errorMsg and error.
     */
    constructor(response: Response<*>) : this(
        code = response.errorCode,
        errorMsg = response.errorMessage,
        error = response.errorMessage
    )

    /**
     * The HTTP error's code is turned into text by a string template, so a code of 404 becomes
     * "404".
     */
    constructor(httpError: HttpError, error: String?) : this(
        code = "${httpError.code}",
        errorMsg = httpError.message,
        error = error
    )
}

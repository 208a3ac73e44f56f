/*
 * Base result holding optional data or a RequestException; subclasses mark the success, failure,
 * empty and uninitialized cases.
 */
package app.network

import com.obvavex.base.network.RequestException

open class Response<out T>(
    open val data: T? = null,

    open val exception: RequestException? = null
) {
    val errorCode: String = ""

    val errorMessage: String = ""

    val success: Boolean = false

    val notEmpty: Boolean = false
}

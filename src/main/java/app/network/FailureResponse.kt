/*
 * Response variant that carries only the request exception and no data.
 */
package app.network

import com.obvavex.base.network.RequestException

data class FailureResponse<T>(
    override val exception: RequestException
) : Response<T>(exception = exception)

/*
 * Response variant that carries data and leaves the exception null.
 */
package app.network

data class SuccessResponse<T>(override val data: T) : Response<T>(data = data)

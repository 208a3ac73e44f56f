/*
 * Shape of the JSON error body parsed for HTTP errors.
 */
package app.network

data class ErrorBodyModel(
    val error: String? = "",
    val message: String? = "",
    val success: Boolean? = false
)

// Stands in for the OAID library's oaid.OaidCallback (device advertising id, not served): the
// answer of DeviceIdProvider.getOaid.
package oaid

interface OaidCallback {
    fun onOaidResult(str: String?)

    fun onOaidError(exc: Exception?)
}

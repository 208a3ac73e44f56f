/*
 * A callback that receives a RequestException and ignores it.
 */
package com.obvavex.base.network

internal object ObserveResponse3 : Function1<RequestException, Unit> {
    override fun invoke(e: RequestException) {
    }
}

/*
 * A callback taking no arguments whose invoke does nothing.
 */
package com.obvavex.base.network

internal object ObserveResponse4 : Function0<Unit> {
    override fun invoke() {
    }
}

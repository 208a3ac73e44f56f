/*
 * Builds an OkHttp client on the IO dispatcher and ignores any exception, then passes the receiver
 * scope to AppGlobals.cancelScope once that work returns.
 */
package com.obvavex.base.library.websocket

import com.obvavex.base.app.AppGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

suspend fun CoroutineScope.checkConnection() {
    withContext(Dispatchers.IO) {
        try {
            OkHttpClient.Builder().build()
        } catch (e: Exception) {
            // failures are ignored
        }
    }
    AppGlobals.cancelScope(this)
}

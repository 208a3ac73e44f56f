// Stands in for Getui's com.igexin.sdk.PushService (push service, not served): the service the app
// subclasses and declares; it binds nothing.
package com.igexin.sdk

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class PushService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}

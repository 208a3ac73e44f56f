/*
 * Application subclass that calls AppGlobals.attach on create and AppGlobals.release on terminate.
 */
package com.obvavex.base.app

import android.app.Application

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppGlobals.attach(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        AppGlobals.release()
    }
}

// Stands in for Umeng's com.umeng.commonsdk.UMConfigure (analytics set-up, not served): connects to
// nothing; it keeps the app key, channel, device type and init state it is given.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var appKey: String? = null
        private set
    var channel: String? = null
        private set
    var deviceType = 0
        private set
    var preInitialized = false
        private set
    var initialized = false
        private set
    var logEnabled = false
        private set

    @JvmStatic
    fun preInit(context: Context, appKey: String?, channel: String?) {
        this.appKey = appKey
        this.channel = channel
        preInitialized = true
    }

    /**
     * The push secret is not kept; Umeng uses it for its push service.
     */
    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        this.appKey = appKey
        this.channel = channel
        this.deviceType = deviceType
        initialized = true
    }

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }
}

package com.obvavex.base.util

/**
 * App keys for the server header and the analytics and crash SDKs. Plain placeholders; a release
 * build puts its own keys here.
 */
object KeyProvider {
    /**
     * Each key comes back as a fixed string and is never null.
     */
    fun getAppKey(): String = "app-key"

    fun getUmengAppKey(): String = "umeng-app-key"

    fun getBuglyAppId(): String = "bugly-app-id"

    fun getWxAppId(): String = "wx-app-id"
}

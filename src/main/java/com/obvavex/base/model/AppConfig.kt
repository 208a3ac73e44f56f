/*
 * Holds process-wide settings: service hosts, the version type, the app id, page URLs and an
 * in-memory map of timestamps used for throttling and launch flags. In debug builds each host
 * getter returns the BuildConfig value. In other builds a host getter reads PublicInfo once, with
 * that value as the default, and caches the result until the matching setter replaces it; the
 * setter also writes the new value to PublicInfo under the same key.
 */
package com.obvavex.base.model

import com.obvavex.base.model.entity.HostEntity
import com.obvavex.base.util.GsonUtils
import com.obvavex.base.util.ListType
import config.BuildConfig

object AppConfig {

    private var apiHost: String = ""

    private var miniHost: String = ""

    private var wealthHost: String = ""

    private var userHost: String = ""

    private var webHost: String = ""

    private var bladeHost: String = ""

    private var versionType = -1

    /**
     * Shared by two sets of methods: isIntervalElapsed uses the raw key, and the launch-flag
     * methods use keys with the launchFlag_ prefix. A value above zero means the flag is set, and
     * -1 means it was explicitly cleared.
     */
    private val launchFlags = LinkedHashMap<String, Long>()

    /**
     * Parsed lazily from the BuildConfig.hosts JSON array into HostEntity items. While that text
     * is blank the field stays null, and the parse is tried again on the next access.
     */
    var hosts: List<HostEntity>? = null
        get() {
            if (field == null) {
                val api = BuildConfig.hosts
                if (api.isNotBlank()) {
                    field = GsonUtils.getGson().fromJson(
                        api, ListType(HostEntity::class.java)
                    )
                }
            }
            return field
        }
        private set

    /**
     * Evaluated once when the object initializes. versionType, declared above, already holds -1 at
     * that point, so this value comes from the first lookup in getVersionType and does not change
     * with later setVersionType calls.
     */
    val appId: String = if (isInternalVersion) "97" else "1039"


    var lastLaunchTime = 0L
    var lastPauseTime = 0L
    var currentTabIndex = 1

    var sourceTag = ""


    private val homeActivities = arrayOf("com.obvavex.main.MainActivity")

    private var sessionStartTime: Long = 0

    val isDebug: Boolean
        get() = BuildConfig.DEBUG

    val isBetaVersion: Boolean
        get() {
            val type = getVersionType()
            return type == 2 && "1.0.0".contains(".beta")
        }

    val isInternalVersion: Boolean
        get() = getVersionType() == 0 || getVersionType() == 1


    /**
     * Throttles each key against the time of the last call that returned true. Example with
     * interval 500: a first call at 1000 returns true and records 1000; a call at 1300 returns
     * false and keeps 1000; a call at 1600 returns true and records 1600. The test is strictly
     * greater, so a call exactly 500 ms later returns false.
     */
    fun isIntervalElapsed(key: String, interval: Long = 500): Boolean {
        val now = System.currentTimeMillis()
        return if (launchFlags.containsKey(key)) {
            val lastTime = launchFlags[key]!!
            val isElapsed = (now - lastTime) > interval
            if (isElapsed) launchFlags[key] = now
            isElapsed
        } else {
            launchFlags[key] = now
            true
        }
    }

    /**
     * Returns true when no record existed or the stored value is negative. With autoRecord, the
     * current time is written before the value is read, so a stored -1 can only produce true when
     * autoRecord is false.
     */
    fun isFirstLaunch(key: String, autoRecord: Boolean = true): Boolean {
        val fullKey = "launchFlag_$key"
        val hasRecord = launchFlags.containsKey(fullKey)
        if (autoRecord) {
            launchFlags[fullKey] = System.currentTimeMillis()
        }
        return !hasRecord || launchFlags[fullKey]!! < 0
    }

    fun clearLaunchFlag(key: String) {
        val fullKey = "launchFlag_$key"
        launchFlags.remove(fullKey)
    }

    /**
     * Returns true only for a stored positive value. When the flag is missing or holds -1, the
     * caller's noRecord value is returned instead.
     */
    fun hasLaunchFlag(key: String, noRecord: Boolean): Boolean {
        val flag = "launchFlag_$key"
        return if (launchFlags.containsKey(flag) && launchFlags[flag]!! > 0) {
            true
        } else noRecord
    }

    /**
     * Passing false stores -1 rather than removing the key; only clearLaunchFlag removes it.
     */
    fun setLaunchFlag(key: String, status: Boolean) {
        putLaunchFlag(key, if (status) System.currentTimeMillis() else -1)
    }

    fun putLaunchFlag(key: String, value: Long) {
        val fullKey = "launchFlag_$key"
        launchFlags[fullKey] = value
    }

    /**
     * Fixed on the first call and reused for the rest of the process. A value of zero or less
     * marks it as not yet taken.
     */
    fun getSessionStartTime(): Long {
        if (sessionStartTime <= 0) {
            sessionStartTime = System.currentTimeMillis()
        }
        return sessionStartTime
    }

    val cancellationUrl: String
        get() = "${getWebHost()}/cancellation4"

    val supportUrl: String
        get() = "https://support.qq.com/products/PRODUCT_ID"

    val memberServiceUrl: String
        get() = "${getWebHost()}/memberSerivce"

    val threeInformationUrl: String
        get() = "${getWebHost()}/threeInformation"
    val informationCollectionUrl: String
        get() = "${getWebHost()}/informationCollection"

    val agreementUrl: String
        get() = "${getWebHost()}/agreement5"

    val userPortUrl: String
        get() = "${getWebHost()}/userPort5"

    /**
     * Only a non-blank value is kept. A blank result leaves the field blank, so PublicInfo is
     * looked up again on the next call. The other host getters below follow the same pattern with
     * their own keys.
     */
    fun getApiHost(): String {
        if (BuildConfig.DEBUG) {
            return BuildConfig.apiHost
        }
        if (apiHost.isBlank()) {
            apiHost = PublicInfo
                .getString(
                    "sp_testApiHost", BuildConfig.apiHost
                )
        }
        return apiHost
    }

    fun getBladeHost(): String {
        if (BuildConfig.DEBUG) {
            return BuildConfig.bladeHost
        }
        if (bladeHost.isBlank()) {
            bladeHost = PublicInfo
                .getString(
                    "sp_bladeHost", BuildConfig.bladeHost
                )
        }
        return bladeHost
    }

    fun getMiniHost(): String {
        if (BuildConfig.DEBUG) {
            return BuildConfig.miniHost
        }
        if (miniHost.isBlank()) {
            miniHost = PublicInfo
                .getString(
                    "sp_testMiniHost", BuildConfig.miniHost
                )
        }
        return miniHost
    }

    /**
     * Debug builds force type 2 on every call, which overrides any value set through
     * setVersionType. Release builds read PublicInfo, defaulting to 2, only while the field still
     * holds -1.
     */
    fun getVersionType(): Int {
        if (BuildConfig.DEBUG) {
            versionType = 2
        } else if (versionType == -1) {
            versionType = PublicInfo.getInt("sp_testVersionType", 2)
        }
        return versionType
    }

    fun getWebHost(): String {
        if (BuildConfig.DEBUG) {
            return BuildConfig.webHost
        }
        if (webHost.isBlank()) {
            webHost = PublicInfo
                .getString(
                    "sp_testWebHost", BuildConfig.webHost
                )
        }
        return webHost
    }
    fun getWealthHost(): String {
        if (BuildConfig.DEBUG) {
            return BuildConfig.wealHost
        }
        if (wealthHost.isBlank()) {
            wealthHost = PublicInfo
                .getString(
                    "sp_testWealHost", BuildConfig.wealHost
                )
        }
        return wealthHost
    }

    fun getUserHost(): String {
        if (BuildConfig.DEBUG) {
            return BuildConfig.userHost
        }
        if (userHost.isBlank()) {
            userHost = PublicInfo
                .getString(
                    "sp_testUserHost", BuildConfig.userHost
                )
        }
        return userHost
    }

    fun setVersionType(value: Int) {
        this.versionType = value
        PublicInfo.putInt("sp_testVersionType", this.versionType)
    }

    fun setApiHost(value: String) {
        this.apiHost = value
        PublicInfo.putString("sp_testApiHost", this.apiHost)
    }

    fun setBladeHost(value: String) {
        this.bladeHost = value
        PublicInfo.putString("sp_bladeHost", this.bladeHost)
    }

    fun setMiniHost(value: String) {
        this.miniHost = value
        PublicInfo.putString("sp_testMiniHost", this.miniHost)
    }

    fun setWebHost(value: String) {
        this.webHost = value
        PublicInfo.putString("sp_testWebHost", this.webHost)
    }

    fun setWealthHost(value: String) {
        this.wealthHost = value
        PublicInfo.putString("sp_testWealHost", this.wealthHost)
    }

    fun setUserHost(value: String) {
        this.userHost = value
        PublicInfo.putString("sp_testUserHost", this.userHost)
    }
}

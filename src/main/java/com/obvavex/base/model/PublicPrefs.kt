/*
 * Holds app-wide settings in the "ObvaVex_SP_Public" preference store, apart from the per-account
 * store. Most properties cache the stored value in their backing field and reread it only while
 * the field holds its empty value (0, blank, or non-positive for currentUid), so a stored empty
 * value is reread on every access. Their setters update field and store together, while the rest
 * read and write the store directly. The once and times helpers keep per-key markers under
 * prefixed keys.
 */
package com.obvavex.base.model

import com.obvavex.base.library.SharedPrefsStore
import com.obvavex.base.util.ConvertUtils
import com.obvavex.base.util.DateUtil
import java.util.Date

/**
 * 公共配置
 */
object PublicPrefs : SharedPrefsStore("ObvaVex_SP_Public") {

    /** App后台ID */
    var appBId = 0
        get() {
            if (field == 0) {
                field = getInt("public_BId")
            }
            return field
        }
        set(value) {
            field = value
            putInt("public_BId", value)
        }

    /** App发布版本渠道 */
    var channel = ""
        get() {
            if (field.isBlank()) {
                field = getString("public_channel")
            }
            return field
        }
        set(value) {
            field = value
            putString("public_channel", value)
        }

    /**
     * App安装者的设备标识
     */
    var deviceUuid = ""
        get() {
            if (field.isBlank()) {
                field = getString("public_deviceUUID")
            }
            return field
        }
        set(value) {
            field = value
            putString("public_deviceUUID", value)
        }

    /**
     * App安装者的设备标识
     */
    var androidId = ""
        get() {
            if (field.isBlank()) {
                field = getString("public_androidId")
            }
            return field
        }
        set(value) {
            field = value
            putString("public_androidId", value)
        }

    /**
     * App安装者的设备标识
     */
    var oaid = ""
        get() {
            if (field.isBlank()) {
                field = getString("public_oaid")
            }
            return field
        }
        set(value) {
            field = value
            putString("public_oaid", value)
        }

    /**
     * App的模块版本信息
     */
    var moduleVersions: String
        get() = getString("public_moduleVersions")
        set(value) = putString("public_moduleVersions", value)

    /**
     * 推广渠道id
     */
    var appSpreadChannelId: Long
        get() = getLong("public_appSpreadChannelId", 0)
        set(value) = putLong("public_appSpreadChannelId", value)

    var newKeyId = ""
        get() {
            if (field.isBlank()) {
                field = getString("public_newKeyId")
            }
            return field
        }
        set(value) {
            field = value
            putString("public_newKeyId", value)
        }

    private var batchId = ""

    /**
     * 当前登录账号id，只在登录时才有效
     */
    var currentUid: Long = -1
        get() {
            // AccountManager reads this for its uid; -1 is used when nothing is stored, and the 0
            // written by AccountManager.clear is reread on every access.
            if (field <= 0) {
                field = getLong("public_currentUid", -1)
            }
            return field
        }
        set(value) {
            field = value
            putLong("public_currentUid", value)
        }

    /**
     * App安装者的信息标识
     */
    var appBatchId: String
        get() = getString("public_appBatchId", "")
        set(id) = putString("public_appBatchId", id)

    /**
     * 用户是否已同意协议
     */
    var isAgreedUserPrivacy: Boolean
        get() = getBoolean("sp_agreedUserPrivacy", false)
        set(value) = putBoolean("sp_agreedUserPrivacy", value)

    /**
     * App上一次的版本
     */
    var appLastVersion: String
        get() = getString("public_appLastVersion")
        set(value) = putString("public_appLastVersion", value)

    /**
     * 上次检测缓存大小
     */
    fun setLastCheckedCacheSize(value: Float) {
        putFloat("public_lastCheckedCacheSize", value)
    }

    /**
     * 是否是今天仅1次（true会自动标记为true）
     */
    fun isDayOnce(key: String, mark: Boolean = true): Boolean {
        val oldKey = "DAY_ONCE_$key"
        val lastTime: Long = getLong(oldKey)
        // True when the stored mark is earlier than DateUtil.dayBeginMillis for now. A mark from
        // yesterday gives true and, with mark set, is replaced by the current time, so a second
        // call today gives false.
        val result = lastTime < DateUtil.dayBeginMillis(Date()).toLong()
        if (result && mark) {
            putLong(oldKey, System.currentTimeMillis())
        }
        return result
    }

    /**
     * 今天已进行的次数，存储格式为 时间戳_次数
     */
    fun getTodayTimes(key: String): Int {
        // Stored as "<millis>_<count>": "T_3" gives 3 if T is at or after the day begin, else 0. A
        // string without "_" has no count part, giving 0.
        val s: List<String> = getString("TODAY_TIMES_$key").split("_")
        val lastTime: Long = ConvertUtils.toLong(s.getOrNull(0))
        val isToday: Boolean = lastTime >= DateUtil.dayBeginMillis(Date()).toLong()
        val todayTimes: Int = ConvertUtils.toIntOrDefault(s.getOrNull(1), 0)
        return if (isToday) todayTimes else 0
    }

    fun setTodayTimes(key: String, times: Int) {
        // Stamping the current time makes getTodayTimes treat this count as today's.
        putString("TODAY_TIMES_$key", "${System.currentTimeMillis()}_${times}")
    }

    /**
     * 是否一直1次（true会自动标记为false）
     */
    fun isAllOnce(key: String, mark: Boolean = true): Boolean {
        val oldKey = "ALL_ONCE_$key"
        // Defaults to true, so the first call for a key returns true and, with mark, stores false;
        // later calls return false.
        val result = getBoolean(oldKey, true)
        if (result && mark) {
            putBoolean(oldKey, false)
        }
        return result
    }

    fun setDayOnce(key: String, once: Boolean) {
        // once = true stores 0, earlier than any day begin, so the next isDayOnce returns true.
        // false stores now, so isDayOnce returns false for the rest of the day.
        putLong("DAY_ONCE_$key", if (once) 0 else System.currentTimeMillis())
    }

}

/*
 * Wraps one named private SharedPreferences file with typed getters that fall back to a default
 * and typed setters. prefs is looked up by storeName on every access, so after switchStore all
 * later reads and writes go to the new file. Writes use apply, so they are committed
 * asynchronously.
 */
package com.obvavex.base.library

import android.content.Context
import android.content.SharedPreferences

/**
 * Typed access to one SharedPreferences file, which switchStore can change.
 */
open class SharedPrefsStore(private var storeName: String) {

    private val prefs: SharedPreferences
        get() = Contexts.context.getSharedPreferences(storeName, Context.MODE_PRIVATE)

    fun switchStore(name: String) {
        storeName = name
    }

    /**
     * If the stored value is null, defValue is returned as well.
     */
    fun getString(key: String, defValue: String = ""): String = prefs.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getInt(key: String, defValue: Int = 0): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long = 0): Long = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun putFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()
}

package com.obvavex.base.util

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Process state seen by the base activity: whether any activity has been created, and the
 * orientation workaround for translucent or floating windows.
 */
object AppState {

    /**
     * Never reset, so isActive stays true for the rest of the process.
     */
    private var activityCreated = false

    fun onActivityCreated() {
        activityCreated = true
    }

    /**
     * True once an activity has been created in this process.
     */
    fun isActive(): Boolean = activityCreated

    fun isTranslucentOrFloating(activity: Activity): Boolean {
        // Attribute ids in ascending order, as obtainStyledAttributes expects.
        val attrs = intArrayOf(android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent)
        val a = activity.obtainStyledAttributes(attrs)
        // Both values are read before recycle; the TypedArray cannot be used after it.
        val result = a.getBoolean(0, false) || a.getBoolean(1, false)
        a.recycle()
        return result
    }

    /**
     * Clears the orientation held in the activity's info, since a translucent or floating
     * activity asking for a fixed orientation throws on Android 8.0.
     */
    fun fixOrientation(activity: Activity) {
        try {
            // mActivityInfo is a hidden field; any reflection failure is swallowed and the
            // orientation is left as it was.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            (field.get(activity) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
        }
    }
}

package com.obvavex.base.util

import android.os.Build

/**
 * Reads the running device's API level on each call.
 */
object SystemVersionChecker {
    /**
     * True below Android 5.0 (API 21), the manifest's minSdkVersion.
     */
    fun isLowVersion(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
}

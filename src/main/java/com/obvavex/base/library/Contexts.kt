/*
 * Reads the application context from AppGlobals on every access.
 */
package com.obvavex.base.library

import android.content.Context
import com.obvavex.base.app.AppGlobals

object Contexts {
    val context: Context
        get() = AppGlobals.application
}

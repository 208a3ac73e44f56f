package com.obvavex.base.util

/**
 * Holds no state; the answer depends on nothing at runtime.
 */
object OldVersionChecker {
    /**
     * Nothing marks this build as an outdated one that must close, so it is never old.
     */
    fun isOldVersion(): Boolean = false
}

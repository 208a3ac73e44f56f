package com.obvavex.base.library

/**
 * Simple holder for a value with a reset hook.
 */
interface ValueHolder<T> {
    /**
     * The implementation decides storage. reset is optional and is a no-op unless overridden.
     */
    fun getValue(): T
    fun setValue(value: T)

    /** Does nothing unless overridden. */
    fun reset() {}
}

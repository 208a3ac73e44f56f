/*
 * Lifecycle contract for modules that ServiceManager creates by class name.
 */
package app.module

/**
 * 模块化架构
 */
interface ApplicationLike {
    fun onCreate()

    fun onStop()
}

package com.obvavex.base.components

/**
 * Every hook is an empty default, so subclasses override only the task events they handle.
 */
abstract class TaskCallbacks {
    /**
     * 标签
     */
    private var tag: Any? = null

    /**
     * 自定义数据
     */
    private val extras: MutableMap<String, Any> = mutableMapOf<String, Any>()

    /**
     * 任务开始
     * @param currentIndex 当前进度
     */
    open fun onStart(currentIndex: Int) {}

    /**
     * 任务停止
     * @param currentIndex 当前进度
     */
    open fun onStop(currentIndex: Int) {}

    /**
     * 任务异常
     */
    open fun onError(exception: Exception) {}

    /**
     * 任务可显示范围变更
     * @param visibleFrom 起始位置
     * @param visibleTo 结束位置
     */
    open fun onRangeChanged(visibleFrom: Int, visibleTo: Int) {}

    /**
     * 任务被取消
     */
    open fun onCancel() {}

    /**
     * 任务完成
     */
    open fun onComplete() {}

    /**
     * 可见性变更
     * @param isVisible 是否可见
     */
    open fun onVisibilityChanged(isVisible: Boolean) {}

    /**
     * Replaces any earlier tag. Null is allowed.
     */
    fun setTag(tag: Any?) { this.tag = tag }
}

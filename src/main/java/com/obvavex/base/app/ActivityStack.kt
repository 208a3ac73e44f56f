/*
 * Keeps an ordered record of live BaseActivity instances, with index 0 the first added and the
 * last element the top, and finishes them in bulk or selectively. Lookups by class (isInstance, so
 * subclasses match) or by pageClassName return the lowest matching index. The finish methods walk
 * from the top down to that point, removing each activity from the stack before calling finish on
 * it. addActivity and removeActivity are the only methods that change the stack; they skip
 * duplicates or absent entries and report that through their return value.
 */
package com.obvavex.base.app

import com.obvavex.base.util.CommUtil
import java.util.Stack

class ActivityStack {
    private val activities = Stack<BaseActivity>()
    private var active = true

    /**
     * Finishes every activity strictly above index, top first, and the activity at index survives;
     * with five entries and index 1, entries 4, 3 and 2 go. Walking downward means each removal
     * never shifts the lower indices still to be visited. For -1 nothing happens and false is
     * returned.
     */
    private fun finishAbove(index: Int): Boolean {
        if (index != -1 && activities.size > 0) {
            for (i in activities.size - 1 downTo index + 1) {
                val activity = activities[i]
                removeActivity(activity)
                activity.finish()
            }
        }
        return index != -1
    }

    /**
     * Returns the lowest index whose activity is clazz or a subclass of it, or -1.
     */
    private fun indexOfClass(clazz: Class<out BaseActivity>): Int {
        for (i in activities.indices) {
            if (clazz.isInstance(activities[i])) {
                return i
            }
        }
        return -1
    }

    /**
     * Exact string match against pageClassName; lowest index wins, -1 when absent.
     */
    private fun indexOfName(className: String): Int {
        for (i in activities.indices) {
            if (className == activities[i].pageClassName) {
                return i
            }
        }
        return -1
    }

    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: BaseActivity): Boolean {
        // An instance already present is not added again, so each activity appears at most once.
        val success = !activities.contains(activity)
        if (success) {
            CommUtil.logDebug("ActivityManager for add", activity.javaClass.canonicalName)
            activities.add(activity)
        }

        return success
    }

    fun containsClass(clazz: Class<out BaseActivity>): Boolean {
        return indexOfClass(clazz) != -1
    }

    fun containsName(className: String): Boolean {
        return indexOfName(className) != -1
    }

    /**
     * Keeps the lowest instance of clazz and finishes everything above it; false when none is on
     * the stack.
     */
    fun finishClass(clazz: Class<out BaseActivity>): Boolean {
        val index = indexOfClass(clazz)
        finishAbove(index)
        return index != -1
    }

    /**
     * 结束所有Activity，用于退出应用
     */
    fun finishAll() {
        if (activities.size > 0) {
            // Top to bottom, so each removal takes the current last element and the loop index
            // stays in range.
            for (i in activities.size - 1 downTo 0) {
                val activity = activities[i]
                removeActivity(activity)
                activity.finish()
            }
        }
    }

    /**
     * 结束其他除指定Activity
     * @param className 排除的Activity
     * @param finishIfMissing 找不到排除的Activity就finish全部其他的
     */
    fun finishOthers(className: String, finishIfMissing: Boolean = true): Boolean {
        // Holds the index of className found before any finishing, so the result is false whenever
        // it was absent, even if finishIfMissing led to finishing the whole stack.
        var i = -1
        if (activities.size > 0) {
            i = indexOfName(className)
            // When className is absent and finishIfMissing is true, every entry fails the name
            // check below and the whole stack is finished.
            if (i != -1 || finishIfMissing) {
                for (i in activities.size -1 downTo 0 ) {
                    // Every entry with this pageClassName is kept, not only the first.
                    if (activities[i].pageClassName != className) {
                        val activity = activities[i]
                        removeActivity(activity)
                        activity.finish()
                    }
                }
            }
        }
        return i != -1
    }

    fun getActivity(clazz: Class<out BaseActivity>): BaseActivity? {
        val i = indexOfClass(clazz)
        return if (i != -1) activities[i] else null
    }

    fun getActivityByName(className: String): BaseActivity? {
        val i = indexOfName(className)
        return if (i != -1) activities[i] else null
    }

    fun getActivities(): List<BaseActivity> {
        // Returns the live stack itself, so callers see later adds and removals.
        return activities
    }

    fun getTopActivity(): BaseActivity? {
        return if (activities.size > 0) {
            activities.lastElement()
        } else null
    }

    /**
     * finishAll runs before System.exit(0) ends the process; an exception from either is
     * swallowed.
     */
    fun exitApp() {
        try {
            finishAll()
            System.exit(0)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Returns false, and logs nothing, when the activity is not on the stack.
     */
    fun removeActivity(activity: BaseActivity): Boolean {
        val success = activities.contains(activity)
        if (success) {
            CommUtil.logDebug("ActivityManager for remove", activity.javaClass.canonicalName)
            activities.remove(activity)
        }
        return success
    }
}

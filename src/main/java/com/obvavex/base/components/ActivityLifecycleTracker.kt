/*
 * Counts how many activities are currently started across the whole app, so it can detect when the
 * app as a whole comes to the foreground (the count rises to 1) or goes to the background (the
 * count falls to 0). It passes those transitions, plus every single activity start and stop, on to
 * each registered ForegroundListener. Nothing is counted until setRegistered(app, true) attaches
 * the tracker to the Application. The listener list is a CopyOnWriteArrayList, so adding a
 * listener while callbacks are iterating does not disturb the loop.
 */
package com.obvavex.base.components

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obvavex.base.util.CommUtil
import java.util.concurrent.CopyOnWriteArrayList

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    abstract class ForegroundListener {
        /**
         * 进入后台通知
         */
        open fun onBackground() {}
        /**
         * 进入运行通知
         */
        open fun onForeground() {}
        /**
         * 任意一个 Activity 执行 onStart 通知
         */
        open fun onActivityStarted(activity: Activity) {}
        /**
         * 任意一个 Activity 执行 onStop 通知
         */
        open fun onActivityStopped(activity: Activity) {}
    }

    /**
     * 已开启的 Activity 的数量，默认所有界面都已停止
     */
    private var startedActivityCount = 0

    /**
     * 最后一次进入后台的时间
     */
    private var lastBackgroundTime = 0L

    /**
     * 是否处于后台运行
     */
    private var inBackground = true

    /**
     * 监听器
     */
    private val listeners = CopyOnWriteArrayList<ForegroundListener>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // The count is raised before it is tested, so the first start after everything stopped
        // reads 1 (0 -> 1) and counts as entering the foreground; a second activity starting reads
        // 2 and only produces onActivityStarted.
        startedActivityCount += 1

        // 任意界面切到前台运行
        if (startedActivityCount == 1) {
            // 距上次进入后台不足 200 毫秒时，视为未进入后台
            if (System.currentTimeMillis() - lastBackgroundTime < 200) {
                inBackground = false
            }

            // 切换为前台运行
            CommUtil.instance.logDebug(activity.localClassName, "switch to foreground")
        }

        // 通知所有监听器
        for (l in listeners) {
            // Each listener has its own try, so an exception from one listener is logged and the
            // listeners after it are still notified.
            try {
                // For the same listener, onForeground is delivered before onActivityStarted.
                if (startedActivityCount == 1) {
                    l.onForeground()
                }
                l.onActivityStarted(activity)
            } catch (e: Exception) {
                CommUtil.instance.logDebug(activity.localClassName, e.localizedMessage)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // For example, with two activities started, stopping one leaves 1 and is not a background
        // switch; stopping the last one leaves 0.
        startedActivityCount -= 1

        // 所有界面切到后台停止
        if (startedActivityCount == 0) {
            // onActivityStarted compares against this timestamp for its 200 ms check.
            lastBackgroundTime = System.currentTimeMillis()
            inBackground = true

            // 切换为后台运行
            CommUtil.instance.logDebug(activity.localClassName, "switch to background")
        }

        // 通知所有监听器
        for (l in listeners) {
            try {
                // For each listener, onBackground is delivered before onActivityStopped.
                if (startedActivityCount == 0) {
                    l.onBackground()
                }
                l.onActivityStopped(activity)
            } catch (e: Exception) {
                CommUtil.instance.logDebug(activity.localClassName, e.localizedMessage)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    fun addListener(l: ForegroundListener) {
        // A duplicate add is ignored, so a listener receives each event at most once.
        if (l !in listeners) {
            listeners.add(l)
        }
    }

    fun setRegistered(application: Application, enabled: Boolean) {
        if (enabled) {
            application.registerActivityLifecycleCallbacks(this)
        } else {
            application.unregisterActivityLifecycleCallbacks(this)
        }
    }
}

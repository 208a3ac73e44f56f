/*
 * Watches app foreground and background changes and screen on and off events to measure how long
 * each active session lasts. It reports that length to TrackingEvent and Umeng, then flushes
 * AppAnalytics. `AppConfig.lastLaunchTime` is shared by all these callbacks: foreground and
 * screen-on set it, while background and screen-off read it and reset it. On a return to the
 * foreground after more than a minute away, the hot splash screen is shown. A separate pair of
 * entry points builds `AppEventEntity` records and sends them through `RequestClient`.
 */
package app.tracking

import android.app.Activity
import com.obvavex.base.activity.SplashHotActivity
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.components.ActivityLifecycleTracker
import com.obvavex.base.components.ScreenStateReceiver
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.RequestClient
import com.obvavex.base.model.entity.AppEventEntity
import com.obvavex.base.util.CommUtil

object AppStateTracker{

    private val foregroundListener: ActivityLifecycleTracker.ForegroundListener =
        object : ActivityLifecycleTracker.ForegroundListener() {

            // A session is reported only if it lasted more than 3 s and less than 6 h (21,600,000
            // ms). For example, going to the background 10 minutes after `lastLaunchTime` gives
            // 600,000 ms, which passes both checks. Because the value is always under 6 h, the
            // `toInt()` conversion cannot overflow.
            override fun onBackground() {
                CommUtil.logDebugDefault("onBackground")
                AppConfig.lastPauseTime = System.currentTimeMillis()
                if (System.currentTimeMillis() - AppConfig.lastLaunchTime > 3000) {
                    if (System.currentTimeMillis() - AppConfig.lastLaunchTime < 60 * 60 * 6 * 1000) { //六小时内上报
                        //收集活跃用户行为日志
                        TrackingEvent.ActiveUserEvent.collect((System.currentTimeMillis() - AppConfig.lastLaunchTime).toInt())

                        AnalyticsEvent.ActiveUser.trackEvent(
                            mapOf(
                                Pair(
                                    "Active_user", System.currentTimeMillis() - AppConfig.lastLaunchTime
                                )
                            )
                        )
                        // This restarts the interval after reporting, so the same time is not
                        // counted again when `onScreenOff` fires while the app is still in the
                        // background.
                        AppConfig.lastLaunchTime = System.currentTimeMillis()
                        // The flush is queued 200 ms later on the main thread, after the collect
                        // and Umeng calls above have run.
                        CommUtil.runOnMainThread(200) {
                            AppAnalytics.flushActions()
                        }
                    }
                }
            }

            override fun onForeground() {
                // `isForeground` starts false, so the first foreground after process start is not
                // reported as a hot start; every later call is.
                if (isForeground) {
                    //收集热启动行为日志
                    TrackingEvent.HotStartEvent.collect()
                    AnalyticsEvent.HotInitiate.trackEvent(mapOf(Pair("hot_initiate", "hot_initiate")))
                    if (AppUtils.currentActivity != null) {
                        // This compares against `lastPauseTime` from `onBackground`. Being away 90
                        // s shows the splash screen, while 30 s does not.
                        if (System.currentTimeMillis() - AppConfig.lastPauseTime > 60 * 1000) { //一分钟后切换回来就展示启动页面
                            // This check stops a second `SplashHotActivity` from being pushed
                            // while one is already on the activity stack.
                            if (!AppGlobals.activityStack
                                    .containsClass(SplashHotActivity::class.java)
                            ) {
                                SplashHotActivity.launch(AppUtils.currentActivity!!)
                            }
                        }
                    }
                }
                isForeground = true
                CommUtil.logDebugDefault("onForeground")
                // This starts the session interval that `onBackground` and `onScreenOff` later
                // measure.
                AppConfig.lastLaunchTime = System.currentTimeMillis()
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        }

    /**
     * Neither the foreground callbacks nor the screen callbacks run until this is called. It
     * creates a new `ScreenStateReceiver` on each call.
     */
    fun registerListener() {
        AppGlobals.foregroundDetector.addListener(foregroundListener)
        ScreenStateReceiver(AppUtils.context)
            .register(ScreenStateCallback())
    }

    class ScreenStateCallback : ScreenStateReceiver.ScreenStateListener {
        override fun onUserPresent() {
            CommUtil.logDebugDefault("\u89e3\u9501")
        }

        /**
         * Turning the screen on starts a fresh session interval, just as coming to the foreground
         * does.
         */
        override fun onScreenOn() {
            AppConfig.lastLaunchTime = System.currentTimeMillis()
        }

        /**
         * This uses the same 3 s to 6 h window and reset as `onBackground`, but flushes after 400
         * ms instead of 200 ms.
         */
        override fun onScreenOff() {
            if (System.currentTimeMillis() - AppConfig.lastLaunchTime > 3000) {
                if (System.currentTimeMillis() - AppConfig.lastLaunchTime < 60 * 60 * 6 * 1000) { //六小时内上报
                    //收集活跃用户行为日志
                    TrackingEvent.ActiveUserEvent.collect((System.currentTimeMillis() - AppConfig.lastLaunchTime).toInt())

                    AnalyticsEvent.ActiveUser.trackEvent(
                        mapOf(
                            Pair(
                                "Active_user", System.currentTimeMillis() - AppConfig.lastLaunchTime
                            )
                        )
                    )
                    AppConfig.lastLaunchTime = System.currentTimeMillis()
                    CommUtil.runOnMainThread(400) {
                        AppAnalytics.flushActions()
                    }
                }
            }
        }
    }

    /**
     * This is only ever set to true in this object, never back to false.
     */
    private var isForeground = false
    private fun sendAppEvent(eventType: Int, ecpm: String?, orderId: Long, moneyFen: Int, adType: String) {
        val appEventEntity = AppEventEntity()
        appEventEntity.ecpm = if (ecpm.isNullOrBlank()) 0.0 else ecpm.toDouble()
        if (orderId > 0) {
            appEventEntity.orderId = orderId
        }
        if (moneyFen > 0) {
            appEventEntity.moneyFen = moneyFen
        }
        if (adType.isNotBlank()) {
            appEventEntity.appAdType = adType
        }

        // An `eventType` outside 1–5 leaves `appEvent` unassigned, but the entity is still
        // reported below.
        when (eventType) {
            1 -> {
                //app启动
                appEventEntity.appEvent = "LAUNCH"
            }
            2 -> {
                //广告点击
                appEventEntity.appEvent = "AD_CLICK"
            }
            3 -> {
                //广告发布
                appEventEntity.appEvent = "AD_PUBLISH"
            }
            4 -> {
                //充值
                appEventEntity.appEvent = "PAY"
            }
            5 -> {
                //广告解锁
                appEventEntity.appEvent = "AD_UN_LOCK"
            }
        }
        RequestClient.reportAppEvent(appEventEntity)
    }

    /**
     * @param eventType 1是app启动 2是广告点击 3是广告发布 4是充值 5是广告解锁
     * @param orderId 订单id
     * @param moneyFen 充值大于0的时候输入
     */
    fun reportOrderEvent(eventType: Int, orderId: Long, moneyFen: Int) {
        // `adType` is left unset. A `moneyFen` of 0 or less leaves the amount field untouched.
        sendAppEvent(eventType, "", orderId, moneyFen, "")
    }

    /**
     * @param eventType 1是app启动 2是广告点击 3是广告发布 4是充值 5是广告解锁
     */
    fun reportAdTypeEvent(eventType: Int, adType: String = "") {
        // The order id and amount are passed as 0, so only the event type and, if not blank, the
        // ad type are set on the entity.
        sendAppEvent(eventType, "", 0, 0, adType)
    }
}

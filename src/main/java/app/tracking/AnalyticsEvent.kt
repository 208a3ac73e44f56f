/*
 * Defines a closed set of named analytics events and sends each one to the Umeng analytics SDK.
 * Each nested object fixes one event name, and callers fire it with `trackEvent`, which adds the
 * optional parameter map. When no parameters are given, a one-entry placeholder map is sent in
 * their place. Callers get no result back and do not handle the delivery themselves.
 */
package app.tracking

import com.obvavex.base.library.AppUtils
import com.umeng.analytics.MobclickAgent

/**
 * 统计事件
 */
sealed class AnalyticsEvent
    /**
     * The constructor is private, so only the objects nested in this sealed class can create
     * instances, and each object's event name is the string it passes here.
     */
    private constructor(private val eventName: String) {

    /**
     * 发送事件
     */
    fun trackEvent(params: Map<String, Any>? = HashMap()) {
        // The default argument is an empty HashMap, so `trackEvent()` with no argument,
        // `trackEvent(null)` and `trackEvent(emptyMap())` all take this branch. For example,
        // `AnalyticsEvent.UmeLogIn.trackEvent()` sends event "Ume_Log_in" with the map {"click":
        // "click"}. A non-empty map is never merged with this placeholder.
        if (params.isNullOrEmpty()) {
            // AppUtils.context is read on every send, so the application context must be set
            // before any event fires.
            MobclickAgent.onEventObject(AppUtils.context, eventName, mapOf("click" to "click"))
        } else {
            // Any non-empty map is passed through unchanged, so the keys and values the caller
            // supplies are exactly what is reported under this object's event name.
            MobclickAgent.onEventObject(AppUtils.context, eventName, params)
        }
    }

    /**
     * 登录
     */
    object UmeLogIn : AnalyticsEvent("Ume_Log_in")

    /**
     * 冷启动
     */
    object ColdInitiate : AnalyticsEvent("cold_initiate")

    /**
     * 归因上报
     */
    object AttributionReporting : AnalyticsEvent("Attribution_reporting")

    /**
     * 热启动
     */
    object HotInitiate : AnalyticsEvent("hot_initiate")

    /**
     * 活跃用户
     */
    object ActiveUser : AnalyticsEvent("Active_user")

    /**
     * 视频曝光
     */
    object UmeVideoExposure : AnalyticsEvent("Ume_VideoExposure")

    /**
     * 视频播放
     */
    object UmeVideoPlayback : AnalyticsEvent("Ume_VideoPlayback")

    /**
     * 付费弹窗弹出
     */
    object PurchasePopupShow : AnalyticsEvent("Purchase_popup_show")

    /**
     * 剧场收藏展示
     */
    object TheaterCollectionShow : AnalyticsEvent("Theater_collection_show")

    /**
     * 剧场收藏点击
     */
    object TheaterCollectionClick : AnalyticsEvent("Theater_collection_click")

    /**
     * 发现页收藏展示
     */
    object DiscoverCollectionShow : AnalyticsEvent("discover_collection_show")

    /**
     * 发现页收藏点击
     */
    object DiscoverCollectionClick : AnalyticsEvent("discover_collection_click")

    /**
     * 我的点赞点击
     */
    object MyLikeClick : AnalyticsEvent("my_like_click")

    /**
     * 我的收藏展示
     */
    object MyFavoriteShow : AnalyticsEvent("My_favorite_show")

    /**
     * 记录视频点击
     */
    object RecordVideoClick : AnalyticsEvent("record_video_click")

    /**
     * 历史界面显示
     */
    object ViewingRecordShow : AnalyticsEvent("Viewing_record_show")

    /**
     * 历史点击
     */
    object ViewingRecordClick : AnalyticsEvent("Viewing_record_click")

    /**
     * 点赞点击
     */
    object GiveLikeClick : AnalyticsEvent("give_like_click")

    /**
     * 追剧点击
     */
    object AddDramaClick : AnalyticsEvent("add_drama_click")

    /**
     * 顶部剧场按钮点击
     */
    object TheaterTopClick : AnalyticsEvent("theater_top_click")

    /**
     * 顶部剧场按钮曝光
     */
    object TheaterTopShow : AnalyticsEvent("theater_top_show")

    /**
     * 剧场分类点击
     */
    object TheaterClassificationClick : AnalyticsEvent("theater_classification_click")

    /**
     * 剧场界面
     */
    object TheaterPage : AnalyticsEvent("theater_page")

    /**
     * 我的界面显示
     */
    object MyPage : AnalyticsEvent("My_page")

    /**
     * 看剧
     */
    object WatchDrama : AnalyticsEvent("Watch_drama")

    /**
     * 发现页
     */
    object DiscoverPage : AnalyticsEvent("discover_page")

    /**
     * 暂停视频播放
     */
    object PauseVideoPlay : AnalyticsEvent("Pause_video_play")

    /**
     * 视频播放
     */
    object VideoPlayback : AnalyticsEvent("Video_playback")

    object MemberKShow : AnalyticsEvent("member_K_show")
    /**
     * K币获取
     */
    object KcoinAcquisitionShow : AnalyticsEvent("Kcoin_acquisition_show")

    /**
     * K币消费
     */
    object KcoinConsumptionShow : AnalyticsEvent("Kcoin_consumption_show")

    /**
     * 会员页
     */
    object MembershipPage : AnalyticsEvent("Membership_page")

    /**
     * 历史购买记录曝光
     */
    object MemberPurchaseHistoryShow : AnalyticsEvent("Member_purchase_history_show")

    /**
     * 购买按钮点击
     */
    object BuyButtonClick : AnalyticsEvent("Buy_button_click")

    /**
     * 充值弹窗弹出
     */
    object PurchasePopupShowAgain : AnalyticsEvent("Purchase_popup_show")

    /**
     * 购买弹窗点击
     */
    object PurchasePopupClick : AnalyticsEvent("Purchase_popup_click")

    /**
     * 挽留会员页面展示
     */
    object ExitRetentionPopupShow : AnalyticsEvent("Exit_retention_popup_show")

    /**
     * 退出挽留点击
     */
    object ExitCounterofferClick : AnalyticsEvent("Exit_counteroffer_click")

    /**
     * 挽留会员充值成功
     */
    object RetentionPaymentSuccess : AnalyticsEvent("Retention_payment_success")
}

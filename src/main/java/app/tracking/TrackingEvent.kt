/*
 * Defines a closed set of analytics events, each a singleton holding a fixed action name and page
 * name. `collect` wraps them in a ClickEventModel, with the page name as eventId and the action
 * name as clickId, together with the per-call duration, content id and classification name. It
 * then hands the model to AppAnalytics.trackEvent. Some events share a page name and differ only
 * by action name, and many have an empty action name, so the page name alone identifies them.
 */
package app.tracking

import com.obvavex.base.model.collection.ClickEventModel

/**
 * 密封类定义所有埋点事件类型
 */
sealed class TrackingEvent(
    private val actionName: String,
    private val pageName: String
) {
    // 核心业务事件
    object ColdStartEvent : TrackingEvent("cold_initiate", "Ume_APPinitiate") // 冷启动
    /**
     * Uses the same page name as ColdStartEvent, so only the action name tells a cold start from a
     * foreground start.
     */
    object HotStartEvent : TrackingEvent("hot_initiate", "Ume_APPinitiate") // 前台启动
    object ActiveUserEvent : TrackingEvent("Active_user", "Ume_ActiveUser") // 活跃用户
    /**
     * An empty action name is sent as an empty clickId, not omitted.
     */
    object LoginEvent : TrackingEvent("", "Ume_Log_in") // 登录埋点
    object AttributionEvent : TrackingEvent("", "Attribution_reporting") // 归因埋点

    // 发现页相关事件
    object DiscoverPageEvent : TrackingEvent("", "discover_page") // 发现页
    object WatchDramaEvent : TrackingEvent("", "Watch_drama") // 看剧

    // 剧场相关事件
    object TheaterPageEvent : TrackingEvent("", "theater_page") // 剧场页面
    object MyPageEvent : TrackingEvent("", "My_page") // 我的页面
    object TheaterClassificationClickEvent : TrackingEvent("", "theater_classification_click") // 剧场分类点击

    // 记录相关事件
    object ViewingRecordShowEvent : TrackingEvent("", "Viewing_record_show") // 观看记录展示
    object RecordVideoClickEvent : TrackingEvent("", "record_video_click") // 记录中的剧集点击
    object MyLikeClickEvent : TrackingEvent("", "my_like_click") // 我的点赞点击

    // 播放相关事件
    object PauseVideoPlayEvent : TrackingEvent("", "Pause_video_play") // 暂停播放
    object VideoPlaybackEvent : TrackingEvent("", "Video_playback") // 视频播放
    object MemberKShowEvent : TrackingEvent("", "member_K_show") // 会员K币展示

    // 交易相关事件
    object KcoinAcquisitionShowEvent : TrackingEvent("Kcoin_acquisition_show", "Order_record_show") // K币获取记录的展示事件
    /**
     * Shares "Order_record_show" with the acquisition event, so the two are told apart only by
     * clickId.
     */
    object KcoinConsumptionShowEvent : TrackingEvent("Kcoin_consumption_show", "Order_record_show") // K币消费记录展示
    object MembershipPageEvent : TrackingEvent("", "Membership_page") // 会员页面
    object MemberPurchaseHistoryShowEvent : TrackingEvent("", "Member_purchase_history_show") // 会员购买历史记录的展示事件
    object BuyButtonClickEvent : TrackingEvent("", "Buy_button_click") // 购买按钮点击
    object PurchasePopupShowEvent : TrackingEvent("", "Purchase_popup_show") // 购买弹窗展示
    object PurchasePopupClickEvent : TrackingEvent("", "Purchase_popup_click") // 购买弹窗点击
    object ExitRetentionPopupShowEvent : TrackingEvent("", "Exit_retention_popup_show") // 退出挽留弹窗展示
    object ExitCounterofferClickEvent : TrackingEvent("", "Exit_counteroffer_click") // 退出挽留弹窗点击
    object RetentionPaymentSuccessEvent : TrackingEvent("", "Retention_payment_success") // 退出挽留-支付成功

    /**
     * Callers pass only the values that apply to the event. Parameters that are left out are sent
     * as 0, 0 and an empty string, so a missing value cannot be distinguished from a real zero.
     */
    fun collect(
        duration: Int = 0,
        contentId: Long = 0,
        classificationName: String = ""
    ) {
        // The type is the same value, 2, for every event in this class, whatever its page or
        // action name.
        AppAnalytics.trackEvent(
            type = 2,
            event = ClickEventModel(
                eventId = pageName,
                clickId = actionName,
                progress = duration,
                id = contentId,
                classificationName = classificationName
            )
        )
    }
}

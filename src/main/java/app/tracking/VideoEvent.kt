/*
 * Defines video analytics events as singletons of a sealed class, each carrying a fixed event
 * name. Calling collect or show on one builds a VideoEventModel with that name. It passes the
 * model to AppAnalytics.trackEvent as type 3, where it joins the batched upload queue.
 */
package app.tracking

import com.obvavex.base.model.collection.VideoEventModel

/**
 * 视频相关埋点事件，每个子对象对应一个事件名。
 */
sealed class VideoEvent(private val eventName: String) {

    object VideoExposure : VideoEvent("Ume_VideoExposure")
    object VideoPlayback : VideoEvent("Ume_VideoPlayback")
    object PurchasePopupShow : VideoEvent("Purchase_popup_show")

    object DiscoverCollectionShow : VideoEvent("discover_collection_show")
    object DiscoverCollectionClick : VideoEvent("discover_collection_click")
    object TheaterCollectionShow : VideoEvent("Theater_collection_show")
    object TheaterCollectionClick : VideoEvent("Theater_collection_click")
    object TheaterTopShow : VideoEvent("theater_top_show")
    object TheaterTopClick : VideoEvent("theater_top_click")
    object AddDramaClick : VideoEvent("add_drama_click")
    object GiveLikeClick : VideoEvent("give_like_click")
    object ViewingRecordClick : VideoEvent("Viewing_record_click")
    object MyFavoriteShow : VideoEvent("My_favorite_show")

    /**
     * 上报视频播放事件。
     *
     * @param videoName 视频名称
     * @param compilationsId 合集id
     * @param videoNumber 集数，默认 0
     * @param source 来源，默认 1
     * @param type 类型，默认 1
     */
    fun collect(
        videoName: String,
        compilationsId: Long,
        videoNumber: Int = 0,
        source: Int = 1,
        type: Int = 1
    ) {
        /**
         * Playback reports carry the collection ID and episode number, and their classification is
         * null.
         */
        AppAnalytics.trackEvent(
            3,
            VideoEventModel(eventName, videoName, compilationsId, videoNumber, null, source, type)
        )
    }

    /**
     * 上报展示类视频事件。
     *
     * @param videoName 视频名称
     * @param classification 分类
     */
    fun show(videoName: String = "", classification: String= "",) {
        // Display reports carry a classification but send 0 for collection ID, episode, source and
        // type. Both text fields default to empty strings.
        AppAnalytics.trackEvent(
            3,
            VideoEventModel(eventName, videoName, 0L, 0, classification, 0, 0)
        )
    }
    
}

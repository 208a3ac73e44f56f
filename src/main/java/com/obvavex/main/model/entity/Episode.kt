/*
 * Holds one episode and its unlock options. Derived properties pick the first matching Lock from
 * goodsLocks, read lockStrategy, and format the click count for display.
 */
package com.obvavex.main.model.entity

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class Episode(
    val id: Long,
    val fakeId: String,
    val compilationsId: Long,
    val compilationsFakeId: String,
    var videoId: Long,
    val videoFakeId: String,
    val title: String,
    val sequence: Int,
    val lock: Boolean,
    val createTime: Long,
    val updateTime: Long,
    var needUnLock: Boolean,
    val duration: String,
    var clickNum: Int,
    val coverImgUrl: String,
    var goodsLocks: List<Lock>,
    val autoBuy: Boolean,
    val markedWords: String,
    val chaserDramaMarkedWords: Boolean,
    var lockStrategy: Int, //1 广告优先  2 果币优先
) : IEntity {
    /**
     * True only when both a paid episode lock and an ad lock exist.
     */
    val isDoubleLock:Boolean
        get() = lockEpisode != null &&  lockAdEpisode != null
    val isAdFirst:Boolean
        get() = lockStrategy == 1
    val isKCoinFirst:Boolean
        get() = lockStrategy == 2

    /**
     * The first lock of goodsType EPISODIC_DRAMA with releaseWay FRUIT_PAY. It is null when none
     * match, and is re-filtered on every read.
     */
    val lockEpisode: Lock?
        get() = goodsLocks.filter { it.goodsType=="EPISODIC_DRAMA" && it.releaseWay =="FRUIT_PAY" }.getOrNull(0)
    /**
     * The first WATCH_THE_ADS lock of any goods type, or null.
     */
    val lockAdEpisode: Lock?
        get() = goodsLocks.filter { it.releaseWay =="WATCH_THE_ADS" }.getOrNull(0)
    /**
     * The first COMPILATIONS FRUIT_PAY lock, or null.
     */
    val lockCompilation: Lock?
        get() = goodsLocks.filter { it.goodsType=="COMPILATIONS" && it.releaseWay =="FRUIT_PAY" }.getOrNull(0)

    /**
     * Counts below 10000 show as they are. Larger counts are divided by 10000 and shown to one
     * decimal with a "w" suffix, e.g. 12345 gives "1.2w".
     */
    val clickString:String
        get() = if(clickNum<10000) clickNum.toString() else String.format("%.1f",clickNum/10000.0) + "w"
}

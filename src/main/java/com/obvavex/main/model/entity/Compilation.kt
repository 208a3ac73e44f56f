package com.obvavex.main.model.entity

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity
import com.obvavex.base.util.DateUtil

@Keep
data class Compilation(
    val alreadyWatchEpisodicDramaId: Long,//	看到第几集
    var alreadyWatchSequence: Int,//	序列
    val classifyId: Long,//	classifyId integer($int64)
    val coverImgUrl: String,//封面图片
    val shareCover: String,//分享有标题封面
    val createTime: String,//	创建时间
    val finish: Boolean,//	是否完结
    val id: Long,//	id integer($int64)
    val introduce: String,//	简介
    val laikanAccountId: Long,// 	laikanAccountId integer($int64)	来看账号id
    val laikanAccountName: String,//	来看账号姓名
    val laikanAccountImageUrl: String,//	来看账号头像
    val latestEpisodeUpdateTime: String,//	最新剧集更新时间
    val lock: Boolean,//	是否加锁
    val logicDelete: String,//	逻辑删除字段
    val needUnLock: Boolean,//	是否需要解锁
    val open: Boolean,//	是否公开
    var subscribe: Boolean,//	是否是已经订阅
    val subscribePushOfficialAccounts: Boolean, //是否推送订阅公众号
    val title: String,//	标题
    val topClassifyId: Long,//	父分类id
    val totalClickNum: Int,//	播放次数
    val totalFavoriteNum: Int,//	收藏总数
    val totalOfEpisodes: Int,//	总集数
    val updateOfEpisodes: Int,//	更新集数
    val updateRemind: Boolean,//	是否打开更新提醒
    val updateTime: Long,//	更新时间
    val userLatestPlayTime: Long,//	用户看这部剧的时间
    val goodsLocks: List<GoodsLock>,//	解锁列表
    val efficientLocks: List<GoodsLock>,//	有效解锁列表
    var episodicDramas: List<Episode>,//	剧集列表
    var autoBuyStatus: AutoBuy,//	购买详情
    val labels: List<CompilationsLabel>,// 标签（标签id，标签名）
    val videoResponseDTO: Video, // 视频详情
    val fakeId: String, // 小程序跳转参数
    val appFollowUpNum: Int // 追剧人数
) : IEntity {
    //上次看到第几集
    fun getWatchNum() = if (alreadyWatchSequence > -1) alreadyWatchSequence.inc() else 1

    // Builds a new list on each call, keeping episodes whose needUnLock flag is set in their
    // original order; an empty episodicDramas gives an empty list.
    fun getUnlocks() = episodicDramas.filter { it.needUnLock }

    //上次观看时间
    fun getDateWatch(): String = DateUtil.long2StrDay(userLatestPlayTime)
}

/*
 * Holds one video record with its author, counters and file list, and works out display values
 * from those fields on every read: a like flag, a short count label and two playback URLs. Nothing
 * is cached, so changes to the var fields show on the next read.
 */
package com.obvavex.main.model.entity

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity
import com.obvavex.base.util.ConvertUtils

@Keep
data class Video(
    var videoId: Long,
    var fakeId: String,
    val title: String,
    val introduction: String,
    val coverImageUrl: String,
    val coverImageUrlSmall: String,
    val shareImageUrl: String,
    val goldShareImgUrl: String,
    val redPacketShareImgUrl: String,
    val rewardShareImgUrl: String,
    val coverBlurUrl: String,
    val coverBlurUrlSmall: String,
    val clickNum: String,
    val authorWxUserId: Long,
    val laikanAccountId: Long,
    val laikanAccountShowAd: Int,
    val author: String,
    val authorAvatarUrl: String,
    val authorOwnContentNum: Int,
    var alreadyFavorite: Int,
    val authorPopularityNum: String,
    val cname: String,
    val logicDelete: Int,
    val auditStatus: Int,
    val transcodingStatus: Int,
    val privacy: Int,
    val likeNum: String,
    val like: Int,
    var favoriteNum: String,
    val shareNum: String,
    val openTime: Long,
    val follow: Int,
    val createTime: Long,
    val topClassify: Int,
    val featuredPosition: Int,
    val featuredPeriodId: Long,
    val banStatus: Int,
    val shareWebPage: Boolean,
    val smallVideo: Boolean,
    val commentSetting: Int,
    val showTitleInSmallVideoPage: Int,
    val videoSpreadStatus: Int,
    val autoSpread: Int,
    val episodicDrama: EpisodicDramaBean,
    val featured: Boolean,
    val videoFiles: List<VideoFilesBean>
) : IEntity {
    /**
     * 是否已点过赞
     */
    val isLike: Boolean
        get() = alreadyFavorite == 1

    /**
     * 点赞数量格式化
     */
    val likeString: String
        get() {
            // A blank count shows the fallback label instead of a number.
            if (favoriteNum.isBlank()) {
                return "点赞"
            }
            // A parsed value of zero or less also falls back to the label.
            val num = ConvertUtils.toInt(favoriteNum)
            return if (num > 0) {
                // Counts of 10000 and above are shown in units of ten thousand, rounded down, so
                // 25300 gives "2w" while 9999 stays "9999".
                if (num < 10000) {
                    num.toString()
                } else {
                    "${num / 10000}w"
                }
            } else {
                "点赞"
            }
        }

    /**
     * 收索视频标清url
     */
    val playerLowUrl: String
        get() {
            // With no files, an empty URL is returned.
            if (videoFiles.isEmpty()) return ""
            // Keeps only files whose definition is exactly "标清", and the first match wins.
            val videoFile = videoFiles.flatMap {
                if (it.definition == "标清") {
                    listOf(it)
                } else
                    listOf()
            }
            // If no file has that label, the first file in the list is used.
            return if (videoFile.isNotEmpty()) videoFile[0].videoUrl else videoFiles[0].videoUrl
        }

    /**
     * 收索视频超清url
     */
    val playerUrl: String
        get() {
            // Uses the same rules as playerLowUrl, but matches "超清" instead.
            if (videoFiles.isEmpty()) return ""
            val videoFile = videoFiles.flatMap {
                if (it.definition == "超清") {
                    listOf(it)
                } else
                    listOf()
            }
            return if (videoFile.isNotEmpty()) videoFile[0].videoUrl else videoFiles[0].videoUrl
        }
}

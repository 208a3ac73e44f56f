/*
 * One media attachment: its index, type code, optional address, length, ratio and music fields,
 * with the type codes kept as companion constants.
 */
package com.obvavex.base.model.entity

import androidx.annotation.Keep

@Keep
data class FileAttach(
    val index: Int,
    val type: Int,
    val address: String? = null,
    val length: Int,
    val ratio: Float,

    val musicId: Long,
    val musicSize: Float,
) {
    companion object {
        const val trendPhoto = 1
        const val trendVideo = 2
        const val trendVoice = 3//还有语音哦
        const val trendMusic = 4
        const val trendGif = 5
        //上传类型
        const val uploadPhoto = 1
        const val uploadAudio = 2
        const val uploadGif = 5
        const val uploadVideo = 6
    }
}

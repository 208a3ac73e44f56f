/*
 * Describes one video file: its definition, URL, size, dimensions and duration, with isAudio held
 * as an Int.
 */
package com.obvavex.main.model.entity

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class VideoFilesBean(
    val definition: String,//清晰度
    val duration: Int,
    val videoUrl: String,//视频地址
    val height: Int,
    val size: Int,
    val width: Int,
    val isAudio: Int
) : IEntity

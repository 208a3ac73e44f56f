/*
 * Holds one episode record together with its compilation name and an open flag. As a plain class
 * rather than a data class, it gets no generated equals, copy or toString.
 */
package com.obvavex.main.model.entity

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
class EpisodicDramaBean(
    val id: Long,
    val fakeId: String,
    val compilationsId: Long,
    val compilationsFakeId: String,
    val compilationsName: String,
    val videoId: Long,
    val title: String,
    val sequence: Int,
    val lock: Boolean,
    val blockPointAppletAppId: String,
    val createTime: Long,
    val updateTime: Long,
    val needUnLock: Boolean,
    val open: Boolean
) : IEntity {
}

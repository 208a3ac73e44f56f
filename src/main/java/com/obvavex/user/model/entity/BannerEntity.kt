/*
 * Immutable banner record whose fields all default to zero or empty, so it builds without
 * arguments.
 */
package com.obvavex.user.model.entity

import androidx.annotation.Keep

import com.obvavex.base.model.entity.IEntity

@Keep
data class BannerEntity constructor(
    val recordId: Long = 0,
    val name: String = "",
    val photo: String = "",
    val url: String = "",
) : IEntity

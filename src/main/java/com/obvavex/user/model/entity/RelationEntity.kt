/*
 * Relation count per type; type has no default and must be given.
 */
package com.obvavex.user.model.entity

import androidx.annotation.Keep

import com.obvavex.base.model.entity.IEntity

@Keep
data class RelationEntity(
    // 数量
    val count: Int = 0,
    val type: Int
) : IEntity

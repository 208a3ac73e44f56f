/*
 * Pairs a content id and its Compilation with a sequence number for ordering.
 */
package com.obvavex.main.model.entity

import com.obvavex.base.model.entity.IEntity

data class RecommendItemEntity(
    val sequence: Int,
    val contentId: Long,
    val contentInfo: Compilation
) : IEntity

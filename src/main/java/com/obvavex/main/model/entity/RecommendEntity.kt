/*
 * Holds one named recommendation group, tied to a section group id, with its content items.
 */
package com.obvavex.main.model.entity

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class RecommendEntity(
    val id: Long,
    val name: String,
    val sectionGroupId: Long,
    val contents: List<RecommendItemEntity>
) : IEntity

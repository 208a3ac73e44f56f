/*
 * Pairs a reassignable group name with a fixed list of SectionEntity items.
 */
package com.obvavex.main.model.entity

import com.obvavex.base.model.entity.IEntity

data class GroupEntity(
    var name: String,
    val sections: List<SectionEntity>
) : IEntity

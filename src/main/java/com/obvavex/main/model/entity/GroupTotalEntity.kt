/*
 * Holds a current GroupEntity beside a list of groups; both references are reassignable.
 */
package com.obvavex.main.model.entity

import com.obvavex.base.model.entity.IEntity

data class GroupTotalEntity(
    var currentSectionGroupDTO: GroupEntity,
    var sectionGroupList: List<GroupEntity>
) : IEntity

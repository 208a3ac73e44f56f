/*
 * Pairs an invitation code with a URL string for lookup results.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class InviteSelfEntity( //查找邀请码实体
    val url: String,
    val invitationCode: String
) : IEntity

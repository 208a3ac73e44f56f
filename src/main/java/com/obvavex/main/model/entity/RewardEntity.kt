/*
 * Carries reward data: a present count, an expiration timestamp and winCloseSecond.
 */
package com.obvavex.main.model.entity

import com.obvavex.base.model.entity.IEntity

data class RewardEntity(
    val expirationTime: Long, //时间戳
    val present: Int,
    val winCloseSecond: Int
):IEntity

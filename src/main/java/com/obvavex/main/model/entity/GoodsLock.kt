/*
 * Holds one immutable lock record for goods, as an IEntity: identifiers, prices, type and status
 * strings, and times.
 */
package com.obvavex.main.model.entity

import androidx.annotation.Keep

import com.obvavex.base.model.entity.IEntity

@Keep
data class GoodsLock(
    val advertisingId: Long,
    val beginWithEpisodicSequence: Int,
    val cashPrice: Int,
    val compilationsId: Int,
    val createTime: String,
    val effectiveType: String,
    val fruitNum: Int,
    val goodsId: Long,
    val goodsType: String,
    val id: Long,
    val lockType: String,
    val logicDelete: String,
    val releaseWay: String,
    val updateTime: Long,
    val hour24: Int,
    val total: Int,
) : IEntity

/*
 * Purchase record with item description, amount in fen and creation time.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class GoodBuyEntity(
    val goodsDesc: String,//购买的物品详情
    val moneyFen: Int,//购买物品金额
    val createTime: Long
) : IEntity

/*
 * Describes a lock and its prices, and derives the amount to charge from the discounted and
 * regular prices.
 */
package com.obvavex.main.model.entity

import androidx.annotation.Keep

import com.obvavex.base.model.entity.IEntity

@Keep
data class Lock(
    val id: Long,
    val releaseWay: String,
    val lockType: String,
    val goodsType: String,
    val goodsId: Long,
    val compilationsId: Long,
    val beginWithEpisodicSequence: Int,
    val effectiveType: String,
    val officialAccountsOriginalId: String,
    val officialAccountsAppId: String,
    val fruitNum: Int,
    val createTime: Long,
    val updateTime: Long,
    val logicDelete: String,
    val hour24: Int,
    val total: Int,
    //优惠后的价格
    val discountPrice: Int
) : IEntity {
    /**
     * Falls back to fruitNum when discountPrice is zero or negative: discountPrice 0 with fruitNum
     * 30 gives 30, while discountPrice 20 gives 20.
     */
    val payNumber: Int
        get() = if (discountPrice <= 0) {
            fruitNum
        } else discountPrice

}

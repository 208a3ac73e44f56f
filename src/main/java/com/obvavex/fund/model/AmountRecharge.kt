/*
 * Recharge option giving RMB and K-coin amounts, each with display text.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class AmountRecharge(
    val id:Long,
    val rmb: Int, //RMB
    val k: Int, //K币
    val rmbMemo:String,//RMB文字显示
    val kmemo:String //K币文字显示
):IEntity

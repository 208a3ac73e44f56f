package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class CommodityEntity(
    val rechargeId:Long,//充值方案id
    val title:String,//充值方案描述
    val price:String,//价格
    val coin:Int, //K币
    val diamond:Int, //砖石
    val hanhuaCard:Int, //憾花机会数
    val status: Int //状态
): IEntity

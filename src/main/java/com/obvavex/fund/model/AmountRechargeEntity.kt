package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

//充值部分

data class AmountRechargeEntity(
    val records: List<AmountRechargeHistoryEntity>
): IEntity

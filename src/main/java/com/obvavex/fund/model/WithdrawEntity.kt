/*
 * Pairs a withdrawal amount with its list of withdrawal items.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class WithdrawEntity(val amount: Double, val list: List<WithdrawItemEntity>) : IEntity

/*
 * Describes one withdrawal item by its id, amount and memo text.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class WithdrawItemEntity(val id: Long, val amount: Double, val memo: String) : IEntity

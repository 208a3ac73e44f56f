/*
 * Groups one date's expense and revenue totals with its records; the list may be null.
 */
package com.obvavex.fund.model

import com.obvavex.base.model.entity.IEntity

data class MonthRecordContainer(
    val date: String,
    val totalExpend: Int,
    val totalRevenue: Int,
    val list: List<MonthRecordItem>? = null
) : IEntity

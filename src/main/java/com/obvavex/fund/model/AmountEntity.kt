/*
 * Holds an integer type code together with a Double amount.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class AmountEntity(val type:Int,val amount:Double) : IEntity

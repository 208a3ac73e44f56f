/*
 * Wraps a single kcoinCount value, defaulting to zero, as an IEntity.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class SignResultEntity(
    val kcoinCount: Int = 0
) : IEntity

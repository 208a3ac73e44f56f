/*
 * A parameter key and value, both nullable, held as an IEntity.
 */
package com.obvavex.base.model.entity

import androidx.annotation.Keep

@Keep
data class IndexEntity(
    val paramKey: String?,
    val paramValue: String?,
) : IEntity

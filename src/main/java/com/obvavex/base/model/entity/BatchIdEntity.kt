/*
 * Wraps a single batch id string as an IEntity model.
 */
package com.obvavex.base.model.entity

import androidx.annotation.Keep

@Keep
data class BatchIdEntity(val batchId: String) : IEntity

/*
 * Pairs a fake id string with its SpreadChannel as an IEntity.
 */
package com.obvavex.base.model.entity

import androidx.annotation.Keep

@Keep
data class CompilationBatch(
    val fakeId: String,
    val spreadChannel: SpreadChannel,
):IEntity

/*
 * Pairs a unique key with a public key string as an IEntity.
 */
package com.obvavex.base.model.entity

import androidx.annotation.Keep

@Keep
data class KeyEntity(
    val uniqueKey: String,
    val publicKey: String,
) : IEntity

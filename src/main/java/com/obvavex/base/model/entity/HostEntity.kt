/*
 * A named set of host strings, one each for api, web, mini, weal, user and blade.
 */
package com.obvavex.base.model.entity

import androidx.annotation.Keep

@Keep
data class HostEntity(
    val name: String,
    val apiHost: String,
    val webHost: String,
    val miniHost: String,
    val wealHost: String,
    val userHost: String,
    val bladeHost: String,
) : IEntity

/*
 * Pairs an account id with its token as one immutable value.
 */
package com.obvavex.account.model.entity

import com.obvavex.base.model.entity.IEntity

data class NimAccInfo(val accid: String, val token: String) : IEntity

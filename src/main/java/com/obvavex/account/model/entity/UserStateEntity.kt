/*
 * Immutable pair of two integers, userStatus and times, compared by value.
 */
package com.obvavex.account.model.entity

import com.obvavex.base.model.entity.IEntity

data class UserStateEntity (val userStatus:Int ,val times:Int):IEntity

/*
 * Holds a user's profile fields, numeric IDs and account flags, and converts itself to a BaseUser
 * by serializing to JSON with Gson and parsing that JSON back.
 */
package com.obvavex.base.model.entity

import com.obvavex.base.util.GsonUtils

class UserInfoEntity : IEntity {
	var authUserDTO: AuthUserDTODTO? = null
	var develop = false
	var mysteryMen = false
	var productUserRegist = false
	var subUserRegist = false

	/**
	 * The IDs start at -1, and each one keeps that value until it is assigned.
	 */
	var userId: Long = -1
	var subAccountId: Long = -1
	var productUserId: Long = -1
	var authUserId: Long = -1

	var accountType = ""
	var nickName = ""
	var headerImage = ""
	var userToken = ""
	var mobile = ""
	var isReal = false

	fun convertBase(): BaseUser {
		val json = GsonUtils.toJson(this)
		// A blank JSON string or a null Gson result falls back to a new empty BaseUser.
		return (if (json.isNullOrBlank()) null else GsonUtils.gson.fromJson(json, BaseUser::class.java)) ?: BaseUser()
	}
}

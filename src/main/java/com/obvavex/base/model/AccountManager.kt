/*
 * Keeps the logged-in account's uid, token, user info and member info, caching each in memory over
 * a preference store named after the uid. login first calls clear, which blanks the token and user
 * info in the store in use, stores 0 as PublicPrefs.currentUid and switches to the uid-0 store.
 * Only with valid input does login then record the new uid and switch to that uid's store before
 * saving the token.
 */
package com.obvavex.base.model

import com.obvavex.base.library.SharedPrefsStore
import com.obvavex.base.model.entity.MemberInfo
import com.obvavex.base.model.entity.UserInfoEntity
import com.obvavex.base.util.GsonUtils

/**
 * 账号管理
 */
object AccountManager : SharedPrefsStore("ObvaVex_SP_" + PublicPrefs.currentUid) {
    /**
     * 用户id
     */
    var uid: Long = 0
        get() {
            // A non-positive value falls back to PublicPrefs.currentUid on each read.
            if (field <= 0) {
                field = PublicPrefs.currentUid
            }

            return field
        }
        private set

    private var cachedAccessToken = ""
    /**
     * 用于接口请求的token
     */
    var accessToken: String
        get() {
            if (cachedAccessToken.isBlank()) {
                cachedAccessToken = getString("accessToken")
            }

            return cachedAccessToken
        }
        set(value) {
            cachedAccessToken = value
            putString("accessToken", value)
        }

    private var cachedUserInfo: UserInfoEntity? = null
    /**
     * 用户信息
     */
    var userInfo: UserInfoEntity?
        get() {
            // Rereads the stored JSON when nothing is cached or the cached entity's isReal is
            // false; a blank string gives null.
            if (cachedUserInfo == null || !cachedUserInfo!!.isReal) {
                val json: String? = getString("acc_userInfo")
                cachedUserInfo = if (json.isNullOrBlank()) null else GsonUtils.gson.fromJson<UserInfoEntity>(json, UserInfoEntity::class.java)
            }
            return cachedUserInfo
        }
        set(value) {
            cachedUserInfo = value
            putString("acc_userInfo", GsonUtils.toJson(value))
        }


    private var cachedMemberInfo: MemberInfo? = null

    /**
     * 会员信息
     */
    var memberInfo: MemberInfo?
        get() {
            if (cachedMemberInfo == null || !cachedMemberInfo!!.isReal) {
                val json: String? = getString("acc_memberInfo")
                cachedMemberInfo = if (json.isNullOrBlank()) null else GsonUtils.gson.fromJson<MemberInfo>(json, MemberInfo::class.java)
            }
            return cachedMemberInfo
        }
        set(value) {
            cachedMemberInfo = value
            putString("acc_memberInfo", GsonUtils.toJson(value))
        }


    /**
     * 清除用户的个人信息
     */
    fun clear() {
        uid = 0
        // These writes reach the store still in use before the switch. They also leave the caches
        // empty, so later reads come from the new store.
        accessToken = ""
        userInfo = null
        PublicPrefs.currentUid = 0
        switchStore("ObvaVex_SP_" + 0)
    }

    /**
     * 登录成功后调用，保存 uid、token
     *
     * @param uid         用户id
     * @param accessToken 用户token
     */
    fun login(uid: Long, accessToken: String) {
        clear()
        // Invalid input returns with the account left in the cleared state.
        if (uid <= 0 || accessToken.isBlank()) return

        PublicPrefs.currentUid = uid
        switchStore("ObvaVex_SP_" + uid)

        this.uid = uid
        this.accessToken = accessToken
    }
}

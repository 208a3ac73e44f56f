/*
 * Holds third-party account details in mutable, nullable fields and turns them into string maps of
 * request parameters. Only non-null fields become entries.
 */
package com.obvavex.account.model.entity

import com.obvavex.base.model.entity.IEntity

class ThirdInfo : IEntity {
    var loginType: Int? = null
    var openId: String? = null
    var unionId: String? = null
    var photo: String? = null
    var nickname: String? = null
    var mobile: String? = null
    var smsCode: String? = null

    /**
     * Always sets type to "1" and sends only login_type, open_id and union_id. Nickname, photo,
     * mobile and smsCode are left out.
     */
    fun getBindMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["type"] = "1"   //第三方绑定账户
        loginType?.let { map["login_type"] = it.toString() }
        openId?.let { map["open_id"] = it }
        unionId?.let { map["union_id"] = it }
        return map
    }

    fun getLoginMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        loginType?.let { map["login_type"] = it.toString() }
        openId?.let { map["open_id"] = it }
        unionId?.let { map["union_id"] = it }
        nickname?.let { map["nick_name"] = it }
        photo?.let { map["photo"] = it }
        // Phone fields are sent only when both mobile and smsCode are set. For example, mobile set
        // with smsCode null gives type "3" and no phone entries.
        if (mobile != null && smsCode != null) {
            map["type"] = "1" //手机号登录
            map["phone"] = mobile!!
            map["sms_code"] = smsCode!!
        } else {
            map["type"] = "3"   //第三方账户登录
        }
        return map
    }
}

package com.obvavex.base.model.entity

/**
 * Fields are declared val or private set with defaults, so they can only be filled by reflective
 * deserialization; -1 and empty strings mean the server omitted the value.
 */
class AuthUserDTODTO : IEntity {

    //用户id
    var id: Long = -1L

    //用户userid
    var userId: Long = -1L

    //授权的账号类型
    val accreditAccountType: String = ""

    //渠道授权的唯一的key
    val uniqKey: String = ""

    //渠道授权的用户昵称
    val nickName: String = ""

    //渠道授权的用户性别
    val sex: String = ""

    //创建时间
    val createTime: Long = -1L

    //更新时间
    val updateTime: Long = -1L

    //用户使用的语言
    val language: String = ""

    //用户渠道的openid
    val openId: String = ""

    //用户城市
    val city: String = ""

    //用户的省份
    val province: String = ""

    //用户的国家
    val country: String = ""

    //用户是否授权登录
    var authorizedLogin: Boolean = false
        /**
         * Only deserialization can set this; it stays false when the field is absent.
         */
        private set

    //是否是已经注册
    var regist: Boolean = false
        private set
}

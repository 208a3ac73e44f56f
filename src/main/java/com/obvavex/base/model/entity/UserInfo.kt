package com.obvavex.base.model.entity

/**
 * The user a barrage names: its sender or the one it is given to.
 */
class UserInfo : IEntity {
    /**
     * uid stays 0 and the texts stay empty until they are set.
     */
    var uid: Long = 0
    var nickname: String = ""
    var avatar: String = ""
}

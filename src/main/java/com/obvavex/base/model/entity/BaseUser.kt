/*
 * Room row in base_user keyed by userId; convertEntity copies it into a UserInfoEntity by
 * serializing this object to JSON and parsing that JSON as the other class.
 */
package com.obvavex.base.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvavex.base.util.GsonUtils

@Entity(tableName = "base_user")
class BaseUser : IEntity {

    var productUserRegist = false
    var subUserRegist = false
    var develop = false
    var mysteryMen = false
    @PrimaryKey
    var userId: Long = -1

    var subAccountId: Long = -1

    var productUserId: Long = -1

    var authUserId: Long = -1

    var accountType: String = ""//用户类型

    var nickName: String = ""//昵称

    var headerImage: String = ""//头像

    var userToken: String = ""//APP的token
    /**
     * Only properties whose JSON names match fields of UserInfoEntity carry over; Gson skips the
     * rest.
     */
    fun convertEntity(): UserInfoEntity {
        val json = GsonUtils.toJson(this)
        // 序列化结果为空时返回默认实体
        val gson = if (json.isNullOrBlank()) null else GsonUtils.getGson().fromJson(json, UserInfoEntity::class.java)
        // A blank JSON string or a null parse result yields a default UserInfoEntity.
        return gson ?: UserInfoEntity()
    }
}

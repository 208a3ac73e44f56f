/*
 * Base result with a string code and message; only the code "200" counts as success.
 */
package com.obvavex.base.model.entity

open class BaseResult : IEntity {
    var code = ""//"200":成功，其他code都是错误状态
    val msg: String = ""

    fun isSuccess(): Boolean {
        return code == "200"
    }
}

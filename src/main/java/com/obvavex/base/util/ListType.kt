/*
 * Describes List<elementClass> as a ParameterizedType, so GsonUtils.fromJson(json,
 * ListType(X::class.java)) decodes a JSON array into a list of X.
 */
package com.obvavex.base.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListType(private val elementClass: Class<*>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(elementClass)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return MutableList::class.java
    }
}

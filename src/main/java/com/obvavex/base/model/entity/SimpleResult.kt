package com.obvavex.base.model.entity

/**
 * An envelope whose body is one object.
 */
class SimpleResult<T> : BaseResult() {
    var body: T? = null

    /**
     * False when the envelope carried no body object.
     */
    val notEmpty: Boolean
        get() = body != null
}

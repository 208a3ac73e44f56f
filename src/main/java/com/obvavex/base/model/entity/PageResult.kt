package com.obvavex.base.model.entity

/**
 * An envelope whose body is a list (one page).
 */
class PageResult<T> : BaseResult() {
    var body: MutableList<T> = ArrayList()

    /**
     * True when the page holds at least one item.
     */
    val notEmpty: Boolean
        get() = !body.isNullOrEmpty()
}

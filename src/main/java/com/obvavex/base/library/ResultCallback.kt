package com.obvavex.base.library

fun interface ResultCallback<T> {
    fun onResult(result: T?)
}

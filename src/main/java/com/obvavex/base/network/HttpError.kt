package com.obvavex.base.network

/**
 * Local failures that have no server code; RequestException stores code as text and message as
 * errorMsg.
 */
enum class HttpError(val code: Int, val message: String) {
    /**
     * Each entry keeps its own code, from 1000 upward.
     */
    UNKNOWN(1000, "请求失败，请稍后再试"),
    NETWORK_ERROR(1001, "网络连接失败，请检查网络"),
    JSON_PARSE_ERROR(1002, "数据解析错误")
}

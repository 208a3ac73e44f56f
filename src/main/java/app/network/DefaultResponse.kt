package app.network

/**
 * 未初始化
 */
class DefaultResponse<T> : Response<T>()

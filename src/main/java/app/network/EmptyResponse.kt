package app.network

/**
 * 空结果
 */
class EmptyResponse<T> : Response<T>()

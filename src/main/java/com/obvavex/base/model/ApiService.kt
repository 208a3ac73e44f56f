/*
 * A Retrofit interface in which every call takes its full target from @Url and returns the raw
 * Response<ResponseBody>, so parsing is left to callers. The first five methods return RxJava
 * Single values that run when subscribed, and the last three are suspend functions. Query, field
 * and header maps are passed through as given.
 */
package com.obvavex.base.model

import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Keeps Kotlin from emitting wildcard generics such as Map<String, ? extends Object> in the JVM
 * signatures, because Retrofit rejects parameter types that contain wildcards.
 */
@JvmSuppressWildcards
interface ApiService {
    @FormUrlEncoded
    @POST
    fun postQuery(@Url url: String, @FieldMap queries: Map<String, Any?>, @HeaderMap headers: Map<String, Any?>?): Single<Response<ResponseBody>>

    /**
     * The RequestBody is sent as given, with its own media type, and no converter is applied to
     * it.
     */
    @POST
    fun postJsonBody(@Url url: String, @Body body: RequestBody?, @HeaderMap headers: Map<String, Any?>?): Single<Response<ResponseBody>>

    @DELETE
    fun deleteQuery(@Url url: String, @QueryMap queries: Map<String, Any?>, @HeaderMap headers: Map<String, Any?>?): Single<Response<ResponseBody>>

    @GET
    fun getQuery(@Url url: String, @QueryMap queries: Map<String, Any?>, @HeaderMap headers: Map<String, Any?>?): Single<Response<ResponseBody>>

    @PUT
    fun putQuery(@Url url: String, @QueryMap queries: Map<String, Any?>, @HeaderMap headers: Map<String, Any?>?): Single<Response<ResponseBody>>

    @GET
    suspend fun getQueryAsync(@Url url: String?, @QueryMap queries: Map<String, Any?>, @HeaderMap headers: Map<String, Any?>?): Response<ResponseBody>

    @FormUrlEncoded
    @POST
    suspend fun postQueryAsync(@Url url: String?, @FieldMap queries: Map<String, Any?>, @HeaderMap headers: Map<String, Any?>?): Response<ResponseBody>

    @POST
    suspend fun postJsonBodyAsync(@Url url: String?, @Body body: RequestBody?, @HeaderMap headers: Map<String, Any?>?): Response<ResponseBody>
}

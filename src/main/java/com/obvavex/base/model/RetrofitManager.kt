/*
 * Builds one shared Retrofit instance and ApiService on first use, backed by an OkHttp client with
 * 30-second timeouts, RxJava2 call adapters and Gson conversion.
 */
package com.obvavex.base.model

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import android.util.Log
import com.ihsanbal.logging.Level
import retrofit2.converter.gson.GsonConverterFactory
import com.ihsanbal.logging.LoggingInterceptor
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import io.reactivex.plugins.RxJavaPlugins
import java.net.Proxy
import java.util.concurrent.TimeUnit

object RetrofitManager {
    init {
        // 全局处理无法投递的异常
        RxJavaPlugins.setErrorHandler { e ->
            Log.w("", "Undeliverable exception received, not sure what to do, e: $e")
        }
    }

    private val defaultRetrofit: Retrofit by lazy { createRetrofit(AppConfig.getApiHost(), 30, false) }

    /**
     * Api接口
     */
    val defaultService: ApiService by lazy { defaultRetrofit.create(ApiService::class.java) }

    private fun createOkHttpClient(timeOut: Long, log: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // The logging interceptor is added only in debug builds.
        if (AppConfig.isDebug) {
            val logging = LoggingInterceptor.Builder().setLevel(Level.BASIC).setTag("okhttp_guji").build()
            builder.addInterceptor(logging)
        }

        // The pool keeps up to 100 idle connections for 20 seconds each. Debug builds bypass any
        // system proxy, while null in release lets OkHttp use the default proxy selector.
        builder.connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .connectionPool(ConnectionPool(100, 20, TimeUnit.SECONDS))
                .proxy(if (AppConfig.isDebug) Proxy.NO_PROXY else null)

        val okHttpClient = builder.build()
        // Raises the dispatcher's concurrency limits above OkHttp's defaults of 64 in total and 5
        // per host.
        okHttpClient.dispatcher.maxRequests = 500
        okHttpClient.dispatcher.maxRequestsPerHost = 100

        return okHttpClient
    }


    private fun createRetrofit(baseUrl: String, timeOut: Long, log: Boolean): Retrofit {
        return Retrofit.Builder()
                .client(createOkHttpClient(timeOut, log))
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }
}

/*
 * Wraps the app's Retrofit service so callers can make GET, DELETE, POST and PUT requests that all
 * carry one shared set of headers, built from login, device and app state. There are two styles.
 * The observer methods map each raw Response through BaseResultObserver.parse, apply
 * RxObservableSchedulerTransformer and subscribe the given observer. The suspend methods return
 * the reply text, and their BaseResult wrappers parse that text with Gson. Caller maps are copied
 * before a uid is added, so the map passed in is never changed.
 */
package com.obvavex.base.model

import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.util.GsonUtils
import com.obvavex.base.util.KeyProvider
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import rx.RxObservableSchedulerTransformer
import app.tracking.AppAnalytics

open class BaseApi {

    /**
     * Built fresh for every request, so a login or logout takes effect on the next call. Account
     * headers appear only while logged in, with uid sent only when positive and user-token only
     * when non-blank. The rest are sent either way.
     */
    private fun buildCommonHeaders(): Map<String, Any> {
        val commonHeaders = mutableMapOf<String, Any>()

        // 登录相关头信息
        if (UserManager.isLoggedIn) {
            with(AccountManager) {
                if (uid > 0) commonHeaders["uid"] = uid
                if (accessToken.isNotBlank()) commonHeaders["user-token"] = accessToken
            }

            // 授权相关信息
            if (UserManager.userInfo.authUserDTO?.openId?.isNotBlank() == true)
                commonHeaders["open-id"] = UserManager.userInfo.authUserDTO!!.openId
            // accredit-id and sub-user-id are always sent while logged in, even when open-id is
            // left out because openId is missing or blank.
            commonHeaders["accredit-id"] = UserManager.userInfo.authUserId
            commonHeaders["sub-user-id"] = UserManager.userInfo.subAccountId
        }

        // 设备与应用信息
        with(PublicPrefs) {
            commonHeaders["version-num"] = 2023082900
            commonHeaders["version-str"] = "1.0.0"
            commonHeaders["os-type"] = 1
            commonHeaders["c-type"] = 3
            // 设备标识
            commonHeaders["oaid"] = oaid
            commonHeaders["androidId"] = androidId
            commonHeaders["model"] = android.os.Build.MODEL
            commonHeaders["device"] = android.os.Build.DEVICE
            commonHeaders["brand"] = android.os.Build.BRAND
            commonHeaders["network_type"] = AppUtils.net
            commonHeaders["release"] = android.os.Build.VERSION.SDK_INT
            // 应用相关信息
            commonHeaders["client-id"] = AppConfig.appId
            commonHeaders["tree-id"] = if (AppConfig.isInternalVersion) "13" else "20"
            commonHeaders["app-id"] = KeyProvider.getAppKey() + "-MID-ANDROID"
            commonHeaders["channel"] = AppAnalytics.getChannel()
            // referer-page names the class of the activity AppUtils currently holds and is left
            // out when there is none.
            if (AppUtils.currentActivity != null) {
                commonHeaders["referer-page"] =
                    AppUtils.currentActivity!!::class.java.canonicalName
            }
            // batch-id and spread-channel-id are optional: a blank id, or a channel id of 0 or
            // less, leaves the header out.
            if (appBatchId.isNotBlank()) {
                commonHeaders["batch-id"] = appBatchId
            }

            // 推广渠道 id
            if (appSpreadChannelId > 0) {
                commonHeaders["spread-channel-id"] = appSpreadChannelId
            }
        }
        return commonHeaders
    }

    /**
     * The map becomes query parameters. A uid from AccountManager is added as a string only when
     * the caller gave no uid key and the stored uid is positive, so a caller's uid wins, even a
     * null one. Example: {"id" to 5} with uid 42 sends id=5 and uid=42.
     */
    fun <T : BaseResult> doDelete(
        url: String, map: Map<String, Any?>?, observer: BaseResultObserver<T>
    ) {
        val query: MutableMap<String, Any?> = map?.toMutableMap() ?: mutableMapOf()
        if (!query.containsKey("uid")) {
            val uid: Long = AccountManager.uid
            if (uid > 0) {
                query["uid"] = uid.toString()
            }
        }
        val header = buildCommonHeaders()
        RetrofitManager.defaultService.deleteQuery(url, query, header).map { t ->
            BaseResultObserver.parse(t, observer)
        }.compose(RxObservableSchedulerTransformer())
            .subscribe(observer)
    }

    /**
     * Unlike doDelete, this adds no uid. A null map sends no query parameters.
     */
    fun <T : BaseResult> doGet(
        url: String, map: Map<String, Any?>? = null, observer: BaseResultObserver<T>
    ) {
        val query: MutableMap<String, Any?> = map?.toMutableMap() ?: mutableMapOf()
        val header = buildCommonHeaders()
        RetrofitManager.defaultService.getQuery(url, query, header).map { t ->
            BaseResultObserver.parse(t, observer)
        }.compose(RxObservableSchedulerTransformer())
            .subscribe(observer)
    }

    /**
     * A blank reply leaves null before the !!, which throws a NullPointerException instead of
     * returning a result.
     */
    suspend fun doGetBaseResult(url: String?, map: Map<String, Any?>?): BaseResult {
        val json = doGetJsonResult(url, map)
        return (if (json.isNullOrBlank()) {
            null
        } else GsonUtils.gson.fromJson(json, BaseResult::class.java))!!
    }

    /**
     * Adds uid as doDelete does. Retrofit gives a null body() for an unsuccessful response, so the
     * !! throws in that case, while the post variants read errorBody instead.
     */
    suspend fun doGetJsonResult(url: String?, map: Map<String, Any?>?): String {
        val query: MutableMap<String, Any?> = map?.toMutableMap() ?: mutableMapOf()
        if (!query.containsKey("uid")) {
            val uid: Long = AccountManager.uid
            if (uid > 0) {
                query["uid"] = uid.toString()
            }
        }
        val header = buildCommonHeaders()
        return RetrofitManager.defaultService.getQueryAsync(url, query, header).body()!!.string()
    }

    /**
     * Parses as doGetBaseResult does, so an empty reply also throws here.
     */
    suspend fun postBaseResultWithBody(url: String?, map: Map<String, Any?>?): BaseResult {
        val json = postJsonResultWithBody(url, map)
        return (if (json.isNullOrBlank()) {
            null
        } else GsonUtils.gson.fromJson(json, BaseResult::class.java))!!
    }

    /**
     * Sends the map as a JSON body. Here uid is stored as a Long rather than a string, so it
     * reaches GsonUtils.toJson as a number.
     */
    suspend fun postJsonResultWithBody(url: String?, map: Map<String, Any?>?): String {
        val query: MutableMap<String, Any?> = map?.toMutableMap() ?: mutableMapOf()
        if (!query.containsKey("uid")) {
            val uid: Long = AccountManager.uid
            if (uid > 0) {
                query["uid"] = uid
            }
        }
        val body =
            GsonUtils.toJson(query).toRequestBody("application/json".toMediaTypeOrNull())
        val header = buildCommonHeaders()
        val call = RetrofitManager.defaultService.postJsonBodyAsync(url, body, header)
        // Falls back to errorBody so a failed request still returns the server's text. When
        // neither body exists it returns "", which the BaseResult wrapper turns into an exception.
        return if (call.body() != null) {
            call.body()!!.string()
        } else if (call.errorBody() != null) {
            call.errorBody()!!.string()
        } else {
            ""
        }
    }

    /**
     * Parses as doGetBaseResult does, so a blank form reply throws too.
     */
    suspend fun postBaseResultWithForm(url: String?, map: Map<String, Any?>?): BaseResult {
        val json = postJsonResultWithForm(url, map)
        return (if (json.isNullOrBlank()) {
            null
        } else GsonUtils.gson.fromJson(json, BaseResult::class.java))!!
    }

    /**
     * Form version of postJsonResultWithBody: uid is added as a string, and the reply uses the
     * same body, errorBody, empty-string order.
     */
    suspend fun postJsonResultWithForm(url: String?, map: Map<String, Any?>?): String {
        val query: MutableMap<String, Any?> = map?.toMutableMap() ?: mutableMapOf()
        if (!query.containsKey("uid")) {
            val uid: Long = AccountManager.uid
            if (uid > 0) {
                query["uid"] = uid.toString()
            }
        }
        val header = buildCommonHeaders()
        val call = RetrofitManager.defaultService.postQueryAsync(url, query, header)
        return if (call.body() != null) {
            call.body()!!.string()
        } else if (call.errorBody() != null) {
            call.errorBody()!!.string()
        } else {
            ""
        }
    }

    /**
     * No uid is added here. A null map is serialized as an empty map.
     */
    fun <T : BaseResult> postWithBody(
        url: String, map: Map<String, Any?>?, observer: BaseResultObserver<T>
    ) {
        val query: MutableMap<String, Any?> = map?.toMutableMap() ?: mutableMapOf()
        val body =
            GsonUtils.toJson(query).toRequestBody("application/json".toMediaTypeOrNull())
        val header = buildCommonHeaders()
        RetrofitManager.defaultService.postJsonBody(url, body, header).map { t ->
            BaseResultObserver.parse(t, observer)
        }.compose(RxObservableSchedulerTransformer())
            .subscribe(observer)
    }

    /**
     * The map goes to postQuery unchanged apart from the copy, with no uid added.
     */
    fun <T : BaseResult> postWithForm(
        url: String, map: Map<String, Any?>?, observer: BaseResultObserver<T>
    ) {
        val query: MutableMap<String, Any?> = map?.toMutableMap() ?: mutableMapOf()
        val header = buildCommonHeaders()
        RetrofitManager.defaultService.postQuery(url, query, header).map { t ->
            BaseResultObserver.parse(t, observer)
        }.compose(RxObservableSchedulerTransformer())
            .subscribe(observer)
    }

    /**
     * Same flow as postWithForm but through putQuery.
     */
    fun <T : BaseResult> putWithForm(
        url: String, map: Map<String, Any?>?, observer: BaseResultObserver<T>
    ) {
        val query: MutableMap<String, Any?> = map?.toMutableMap() ?: mutableMapOf()
        val header = buildCommonHeaders()
        RetrofitManager.defaultService.putQuery(url, query, header).map { t ->
            BaseResultObserver.parse(t, observer)
        }.compose(RxObservableSchedulerTransformer())
            .subscribe(observer)
    }
}

/*
 * Builds backend requests through BaseApi's doGet, postWithBody and postWithForm, one method per
 * endpoint. Most URLs are an AppConfig host plus a path. Callers get results through the
 * BaseResultObserver they pass, except the two event uploads, which take no observer. Device
 * identity comes from PublicPrefs, and login also needs UserManager.keyEntity to be set before it
 * is called.
 */
package com.obvavex.base.model

import com.obvavex.base.model.collection.ActionModel
import com.obvavex.base.model.entity.AppEventEntity
import com.obvavex.base.model.entity.AppVersion
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.model.entity.BatchIdEntity
import com.obvavex.base.model.entity.CompilationBatch
import com.obvavex.base.model.entity.KeyEntity
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.model.entity.UserInfoEntity
import com.obvavex.base.util.RsaUtil
import com.obvavex.base.util.StringUtils

object RequestClient : BaseApi() {

    /**
     * 根据 batchId 查询媒体推广信息
     */
    fun queryMediaSpreadInfo(batchId: String, observer: BaseResultObserver<SimpleResult<CompilationBatch>>) {
        // The path is passed without a host, as in uploadBuriedPoints, while the other methods
        // prepend an AppConfig host.
        val params: MutableMap<String, Any> = HashMap()
        params["batchId"] = batchId
        doGet("/cdp/launch/getMediaSpreadInfo", params, observer)
    }

    /**
     * 获取加密秘钥
     */
    fun fetchEncryptKey(observer: BaseResultObserver<SimpleResult<KeyEntity>>) {
        val url = AppConfig.getUserHost() + "/user/app_device/encrypt_key"
        postWithBody(url, null, observer)
    }

    /**
     * 查询我的财富
     */
    fun queryUserBalance(observer: BaseResultObserver<SimpleResult<Int>>) {
        doGet(AppConfig.getWealthHost() + "/wealth/api/balance/user_balance", null, observer)
    }

    /**
     * 采集并上报打点事件
     */
    fun uploadBuriedPoints(tempActionModels: List<ActionModel>) {
        val url = "/attribute_server_api/app_buried_point/collect"
        val body: MutableMap<String, Any> = HashMap()
        body["list"] = tempActionModels
        // The method takes no observer and a fresh ResultObserver handles the response, so nothing
        // comes back to the caller.
        postWithBody(url, body, ResultObserver())
    }

    /**
     * 完成支付订单
     */
    fun confirmPayOrder(orderId: Long, observer: BaseResultObserver<BaseResult>) {
        val url = AppConfig.getWealthHost() + "/wealth/api/pay_order/done"
        val body: MutableMap<String, Any> = HashMap()
        body["orderId"] = orderId
        // This is the only method here that sends its data with postWithForm instead of
        // postWithBody.
        postWithForm(url, body, observer)
    }

    /**
     * 设备登录
     */
    fun login(observer: BaseResultObserver<SimpleResult<UserInfoEntity>>) {
        val url = AppConfig.getUserHost() + "/user/app_device/login?accountType=PRODUCT_ACCOUNT"
        //androidId + keyId + appId
        val params = PublicPrefs.androidId + PublicPrefs.newKeyId + AppConfig.appId
        // enContent and contentKey hash the same concatenation; enContent is then RSA-encrypted
        // with the stored public key, while contentKey is sent as the plain hash.
        val enContent = StringUtils.sha256(params)
        // keyEntity must be non-null before login runs; this !! and the one below throw
        // NullPointerException otherwise.
        val enUUid = UserManager.keyEntity!!.uniqueKey
        // LinkedHashMap keeps the fields in insertion order, and its Any? values let null
        // identifiers such as oaid be stored.
        val body: MutableMap<String, Any?> = LinkedHashMap()
        body["oaid"] = PublicPrefs.oaid
        body["androidId"] = PublicPrefs.androidId
        body["keyId"] = PublicPrefs.newKeyId
        body["ssId"] = PublicPrefs.deviceUuid
        body["enContent"] = RsaUtil.encrypt(enContent, RsaUtil.toPublicKey(UserManager.keyEntity!!.publicKey))
        body["enUUid"] = enUUid
        // Milliseconds since the epoch, taken when the body is built.
        body["reqTimestamp"] = System.currentTimeMillis()
        body["contentKey"] = StringUtils.sha256(PublicPrefs.androidId + PublicPrefs.newKeyId + AppConfig.appId)
        postWithBody(url, body, observer)
    }

    /**
     * 根据设备参数获取 batchId
     */
    fun fetchBatchId(observer: BaseResultObserver<SimpleResult<BatchIdEntity>>) {
        val url = AppConfig.getBladeHost() + "/blade/app_events_log/get_batchid_by_phone_params"
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["oaid"] = PublicPrefs.oaid
        params["androidId"] = PublicPrefs.androidId
        doGet(url, params, observer)
    }

    /**
     * 上报应用事件
     */
    fun reportAppEvent(appEventEntity: AppEventEntity) {
        val url = AppConfig.getBladeHost() + "/blade/app_events_log/report_app_event"
        val body: MutableMap<String, Any> = HashMap()
        body["appEvent"] = appEventEntity
        // Like uploadBuriedPoints, this reports without an observer from the caller.
        postWithBody(url, body, ResultObserver())
    }

    /**
     * 获取客户端配置文件
     */
    fun fetchClientConfigFile(observer: BaseResultObserver<SimpleResult<AppVersion>>) {
        // isInternalVersion picks one of two fixed full URLs, so no AppConfig host is used; the
        // named argument leaves params at its default.
        val url = if (!AppConfig.isInternalVersion) {
            "https://cdp-img.example/am/config_file/CLIENT_CONFIG_FILE/41/420/37693cfc748049e45d87b8c7d8b9aacd_1"
        } else {
            "http://testupload.example/am/config_file/CLIENT_CONFIG_FILE/88/295/17e62166fc8586dfa4d1bc0e1742c08b_1"
        }
        doGet(url, observer = observer)
    }

    /**
     * 设备绑定
     */
    fun bindDevice(observer: BaseResultObserver<BaseResult>) {
        val url = AppConfig.getUserHost() + "/user/app_device/binding_device?accountType=PRODUCT_ACCOUNT"
        val body: MutableMap<String, Any?> = LinkedHashMap()
        body["oaid"] = PublicPrefs.oaid
        body["androidId"] = PublicPrefs.androidId
        body["keyId"] = PublicPrefs.newKeyId
        body["ssId"] = PublicPrefs.deviceUuid
        // Sends the same identifiers and contentKey as login, but without enContent, enUUid or
        // reqTimestamp, so no key entity is needed.
        body["contentKey"] = StringUtils.sha256(PublicPrefs.androidId + PublicPrefs.newKeyId + AppConfig.appId)
        postWithBody(url, body, observer)
    }

}

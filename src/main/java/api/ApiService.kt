/*
 * Builds the account requests to the user host. Each method joins AppConfig.getUserHost() with a
 * fixed path and puts its arguments into an ordered map. It then passes the URL, map and observer
 * to a BaseApi helper, either postWithBody or doGet, so the reply reaches the caller only through
 * that observer. The object keeps no fields, so the calls share no state and can be made in any
 * order.
 */
package api

import com.obvavex.account.model.entity.UserStateEntity
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.BaseApi
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.model.entity.UserInfoEntity

object ApiService : BaseApi() {

    /**
     * 发送短信验证码
     */
    fun sendSmsCode(mobile: String, observer: BaseResultObserver<BaseResult>) {
        val url = AppConfig.getUserHost() + "/user/sms/send_code"
        // A LinkedHashMap keeps keys in insertion order, so the body fields go out in the order
        // they are put.
        val body: MutableMap<String, Any?> = LinkedHashMap()
        body["phone"] = mobile
        postWithBody(url, body, observer)
    }

    /**
     * 微信授权码登录
     */
    fun loginByCode(code: String, observer: BaseResultObserver<SimpleResult<UserInfoEntity>>) {
        // The account type travels in the query string, while the code goes in the body.
        val url = AppConfig.getUserHost() + "/user/wx/login?accountType=PRODUCT_ACCOUNT"
        val body: MutableMap<String, Any?> = LinkedHashMap()
        body["code"] = code
        postWithBody(url, body, observer)
    }

    /**
     * 查询账号注销状态
     */
    fun fetchUserStatus(observer: BaseResultObserver<SimpleResult<UserStateEntity>>) {
        // No parameter map is sent, because the status request carries no argument of its own.
        doGet(AppConfig.getUserHost() + "/user/account/user_status", null, observer)
    }

    /**
     * 绑定手机号
     */
    fun bindMobile(mobile: String, smsCode: String, observer: BaseResultObserver<BaseResult>) {
        val url = AppConfig.getUserHost() + "/user/account/bind_mobile"
        val body: MutableMap<String, Any?> = LinkedHashMap()
        body["phone"] = mobile
        body["smsCode"] = smsCode
        postWithBody(url, body, observer)
    }

    /**
     * 撤销注销申请，继续使用账号
     */
    fun logoff(observer: BaseResultObserver<BaseResult>) {
        postWithBody(AppConfig.getUserHost() + "/user/account/revoke_logoff", null, observer)
    }
}

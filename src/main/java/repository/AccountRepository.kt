/*
 * Builds the user module's HTTP calls on BaseApi, posting forms or issuing GETs and passing each
 * response type to the given observer.
 */
package repository

import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.BaseApi
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.user.model.entity.MessageEntity

/**
 * The user module's requests: account cancellation and the message list.
 */
object AccountRepository : BaseApi() {

    /**
     * 申请注销账号
     */
    fun cancelAccount(observer: BaseResultObserver<BaseResult>) {
        // Same URL and form as submitCancellation(true); only the observer's result type differs.
        postWithForm(AppConfig.getUserHost() + "/user/app_user/cancellation", mapOf("cancel" to true), observer)
    }

    /**
     * 申请注销（true）或取消注销（false）；body 为距注销的天数
     */
    fun submitCancellation(cancel: Boolean, observer: BaseResultObserver<SimpleResult<Int>>) {
        postWithForm(AppConfig.getUserHost() + "/user/app_user/cancellation", mapOf("cancel" to cancel), observer)
    }

    /**
     * 查询注销状态；body 为注销时间，未申请时为空
     */
    fun fetchAccountStatus(observer: BaseResultObserver<SimpleResult<String>>) {
        // Sends no query parameters.
        doGet(AppConfig.getUserHost() + "/user/app_user/cancellation_status", null, observer)
    }

    /**
     * 消息列表
     */
    fun fetchMessages(pageNum: Int, observer: BaseResultObserver<PageResult<MessageEntity>>) {
        // Unlike the cancellation calls, these paths carry no user-host prefix. pageNum is sent as
        // a decimal string.
        doGet("/cdp/user_message/list", mapOf("pageNum" to pageNum.toString()), observer)
    }

    /**
     * 标记消息已读
     */
    fun readMessage(id: Long, observer: BaseResultObserver<BaseResult>) {
        // Posts a form, while the message list above uses GET.
        postWithForm("/cdp/user_message/read", mapOf("id" to id), observer)
    }
}

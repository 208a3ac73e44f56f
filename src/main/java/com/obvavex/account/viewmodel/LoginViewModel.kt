/*
 * Handles two phone logins: sending an SMS code, and a code-based login started through
 * WxProvider. sendSmsCode calls ApiService and publishes the success flag through smsCodeResult.
 * loginWithWx waits for WxProvider to return a code, then hands it to the companion's
 * loginWithCode, which posts it with a LoginCallback. On a non-null body, LoginCallback records
 * tracking events and calls UserManager.onLoginSuccess. It then chains
 * UserManager.refreshIfExpired and fetchCachedMode, and hands the body to the caller only after
 * both callbacks finish.
 */
package com.obvavex.account.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiService
import com.daohen.social.wx.library.WxProvider
import com.obvavex.base.app.BaseViewModel
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.model.entity.UserInfoEntity
import com.obvavex.base.util.CommUtil
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent

class LoginViewModel : BaseViewModel() {

    /**
     * Holds the result.isSuccess() value of the latest SMS request; it is created lazily on first
     * access.
     */
    val smsCodeResult by lazy { MutableLiveData<Boolean>() }
    private val commonResult by lazy { MutableLiveData<Boolean>() }


    /**
     * 发送短信验证码
     * @param mobile
     */
    fun sendSmsCode(mobile:String){
        CommUtil.showLoading()
        ApiService.sendSmsCode(mobile,object : BaseResultObserver<BaseResult>(){
            override fun onSuccess2(result: BaseResult) {
                CommUtil.hideLoading()
                smsCodeResult.value = result.isSuccess()
            }
        })
    }


    /**
     * 微信登录
     * @param callback
     */
    fun loginWithWx(callback: ResultCallback<UserInfoEntity>?){
        // Login goes no further until the provider calls this lambda with a code.
        WxProvider.get().loginCode {
            loginWithCode(callback,it)
        }
    }


    private companion object{
        /**
         * Because this function and LoginCallback sit in a companion, neither holds the
         * LoginViewModel instance; only the caller's callback is carried along.
         */
        private fun loginWithCode(callback: ResultCallback<UserInfoEntity>?,code:String){
            AppUtils.hideLoading()
            ApiService.loginByCode(code,LoginCallback(callback))
        }

        /**
         * 微信登录返回源回调
         * @property callback ResultCallback<UserInfoEntity>?
         */
        private class LoginCallback(private val callback: ResultCallback<UserInfoEntity>?):BaseResultObserver<SimpleResult<UserInfoEntity>>(){
            override fun onSuccess2(result: SimpleResult<UserInfoEntity>) {
                // Runs before the body is checked, so the loading stops even when the body is null.
                AppUtils.hideLoading()
                result.body?.let { info->
                    val loginType = if (info.productUserRegist) 1 else 2
                    TrackingEvent.LoginEvent.collect(loginType)
                    AnalyticsEvent.UmeLogIn.trackEvent(mapOf("type" to loginType))
                    //登录成功处理
                    UserManager.onLoginSuccess(info)
                    //更新亲人模式
                    UserManager.refreshIfExpired(syncNetwork = true, callback = {
                        UserManager.fetchCachedMode(callback = { notifyResult(callback,result,it) })
                    })
                }
            }


            private companion object{
                /**
                 * The body is non-null here, since the only call site is inside result.body?.let;
                 * a null callback makes this a no-op.
                 */
                private fun notifyResult(callback: ResultCallback<UserInfoEntity>?,result: SimpleResult<UserInfoEntity>,integer: Int?){
                    callback?.onResult(result.body)
                }
            }
        }

    }
}

/*
 * A base RxJava SingleObserver for network calls. On subscribe it binds its Disposable to a
 * BaseActivity, and on error it unbinds and sends the error through handleError. handleError shows
 * a friendly toast, or logs the user out when the code is user-2.
 */
package com.obvavex.base.model

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.util.CommUtil
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver

/**
 * @Description 基础的网络请求回调观察者
 */
abstract class BaseObserver<T> : SingleObserver<T> {
    private var useTopActivity = true

    private var activity: BaseActivity? = null

    constructor() {}
    constructor(activity: BaseActivity?, readActivity: Boolean) {
        this.activity = activity
        useTopActivity = readActivity
    }

    /**
     * Messages are matched by substring. Host-resolution failures become a network notice; Java
     * class names or the server's unknown-error text become a generic server notice; any other
     * text passes through unchanged.
     */
    private fun toFriendlyMessage(message: String): String {
        var message = message
        if (message.contains("Unable to resolve host")) {
            message = "网络异常，请检查网络"
        } else if (message.contains("java.lang") || message.contains("未知错误请联系管理员")) {
            message = "服务器错误,请稍后重试"
        }
        return message
    }

    /**
     * Always passes code "500", so the user-2 branch of handleError runs only when a subclass
     * calls it with that code.
     */
    override fun onError(e: Throwable) {
        removeFromActivity()
        CommUtil.instance.logDebugDefault(e.message)
        handleError("500", e)
    }

    /**
     * An activity given to the constructor takes precedence. Without one, useTopActivity decides
     * whether the current activity, if there is one, receives the binding.
     */
    override fun onSubscribe(d: Disposable) {
        if (activity != null) {
            activity!!.bindObserverDisposable(this, d)
        } else if (useTopActivity) {
            val curActivity: BaseActivity? = AppUtils.currentActivity
            curActivity?.bindObserverDisposable(this, d)
        }
    }

    open fun handleError(code: String, e: Throwable) {
        AppUtils.hideLoading()
        if ("user-2" == code) {
            AppUtils.showToast("用户未登录")
            UserManager.logoutRemote { _: Void? -> }
        } else {
            AppUtils.showToastIfNotEmpty(toFriendlyMessage(e.message ?: "服务器错误,请稍后重试"))
        }
    }

    protected fun removeFromActivity() {
        if (activity != null) {
            activity!!.unbindObserver(this)
        } else if (useTopActivity) {
            val curActivity: BaseActivity? = AppUtils.currentActivity
            curActivity?.unbindObserver(this)
        }
    }

    abstract fun onSuccess2(t: T)
}

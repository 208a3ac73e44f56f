/*
 * Turns raw Retrofit responses into BaseResult objects and routes them. onSuccess detaches from
 * the activity, then sends code "200" to onSuccess2. Any other code goes to handleError, with msg
 * as the Throwable message.
 */
package com.obvavex.base.model

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.util.GsonUtils
import okhttp3.ResponseBody
import retrofit2.Response
import java.lang.reflect.Type

/**
 * 接口结果的处理观察者
 *
 * @param activity 所属页面，可为空
 */
@Suppress("unused")
abstract class BaseResultObserver<T : BaseResult>(activity: BaseActivity? = null, readActivity: Boolean = true) : BaseObserver<T>(activity, readActivity) {
    override fun onSuccess(result: T) {
        removeFromActivity()
        if (result.code == "200") {
            onSuccess2(result)
        } else {
            handleError(result.code, Throwable(result.msg))
        }
    }

    companion object {
        /**
         * 将Response<ResponseBody>转换为内部的BaseResult对象
         */
        fun <K : BaseResult> parse(response: Response<ResponseBody>, observer: BaseObserver<K>): K {
            // The target type comes from the observer's type argument.
            val dataType: Type = GsonUtils.getTypeArgument(observer)
            val bodyString = response.body()?.string()
            // A blank body falls back to the error body; a null parse result is replaced by one
            // parsed from "{}".
            return if (bodyString.isNullOrBlank()) { //可能是后台异常时的处理
                GsonUtils.fromJson(response.errorBody()?.string(), dataType)
            } else {
                // These are substring checks on the whole text. Text lacking both pairs is wrapped
                // as a bare payload, e.g. [1,2] becomes {"code":"200","body":[1,2]}.
                when {
                    //{"code"=..., "body"=...}
                    bodyString.contains("code") && bodyString.contains("body") -> GsonUtils.fromJson(bodyString, dataType)
                    //{"code"=0, "msg"=...}
                    bodyString.contains("code") && bodyString.contains("msg") -> GsonUtils.fromJson(bodyString, dataType)
                    //content直接返回了，只好自己添加 {"code"="200, "body"="bodyString"}
                    else -> GsonUtils.fromJson("{\"code\":\"200\",\"body\":$bodyString}", dataType)
                }
            } ?: GsonUtils.fromJson("{}", dataType)!!
        }
    }

}

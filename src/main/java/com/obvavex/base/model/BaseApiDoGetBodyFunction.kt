/*
 * Holds one observer and turns each Response<ResponseBody> into a BaseResult by calling
 * BaseResultObserver.parse with that observer.
 */
package com.obvavex.base.model

import com.obvavex.base.model.entity.BaseResult
import okhttp3.ResponseBody
import retrofit2.Response

class BaseApiDoGetBodyFunction(private val observer: BaseResultObserver<BaseResult>) : Function1<Response<ResponseBody>, BaseResult> {
    override fun invoke(t: Response<ResponseBody>): BaseResult {
        return BaseResultObserver.parse(t, observer)
    }
}

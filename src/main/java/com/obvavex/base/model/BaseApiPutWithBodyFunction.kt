/*
 * Function object that maps a raw Response to a BaseResult through BaseResultObserver.parse,
 * always passing the observer it was built with.
 */
package com.obvavex.base.model

import com.obvavex.base.model.entity.BaseResult
import okhttp3.ResponseBody
import retrofit2.Response

class BaseApiPutWithBodyFunction(private val observer: BaseResultObserver<BaseResult>) : Function1<Response<ResponseBody>, BaseResult> {
    override fun invoke(t: Response<ResponseBody>): BaseResult {
        return BaseResultObserver.parse(t, observer)
    }
}

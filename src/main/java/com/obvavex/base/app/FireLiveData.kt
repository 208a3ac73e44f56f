/*
 * Counterpart of fireEmit that writes each state into a given MutableLiveData rather than emitting
 * from a LiveDataScope, and wraps the block's result in SuccessResponse rather than Response.
 */
package com.obvavex.base.app

import androidx.lifecycle.MutableLiveData
import app.network.DefaultResponse
import app.network.EmptyResponse
import app.network.ExceptionConverter
import app.network.FailureResponse
import app.network.Response
import app.network.SuccessResponse
import com.obvavex.base.network.RequestException

/**
 * Sets a loading state, then the block's result mapped to a failure, empty or successful response.
 */
suspend fun fireLiveData(liveData: MutableLiveData<Response<Any>>, block: suspend () ->  Any) {
    runCatching {
        // Setting value must happen on the main thread, so the calling coroutine must run there;
        // observers see DefaultResponse before the block starts.
        liveData.value = DefaultResponse()
        block.invoke().run {
            SuccessResponse(this)
        }
    }.onSuccess { response ->
        when {
            // Both checks read the SuccessResponse wrapper, so the block's result can still end as
            // FailureResponse or EmptyResponse.
            !response.success -> FailureResponse(ExceptionConverter.toRequestException(RequestException(response)))
            !response.notEmpty -> EmptyResponse()
            else -> response
        }.run {
            liveData.value = this
        }
    }.onFailure { throwable ->
        liveData.value = FailureResponse(ExceptionConverter.toRequestException(throwable))
    }
}

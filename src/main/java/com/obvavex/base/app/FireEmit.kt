/*
 * Runs inside a LiveDataScope, so a request normally produces two emissions: a DefaultResponse
 * first, then one outcome.
 */
package com.obvavex.base.app

import androidx.lifecycle.LiveDataScope
import app.network.DefaultResponse
import app.network.EmptyResponse
import app.network.ExceptionConverter
import app.network.FailureResponse
import app.network.Response
import com.obvavex.base.network.RequestException

/**
 * Emits a loading state, then the block's result mapped to a failure, empty or successful response.
 */
suspend fun LiveDataScope<Response<Any>>.fireEmit(block: suspend () ->  Any ) {
    // Exceptions from the block and from the first emit go to onFailure; the emit in onSuccess is
    // outside runCatching, so its failures reach the caller.
    runCatching {
        emit(DefaultResponse())
        block.invoke().run {
            Response<Any>(this)
        }
    }.onSuccess { response ->
        when {
            // A call that finished with success false still ends as a failure, converted the same
            // way as a thrown exception.
            !response.success -> FailureResponse(ExceptionConverter.toRequestException(RequestException(response)))
            !response.notEmpty -> EmptyResponse()
            else -> response
        }.run {
            emit(this)
        }
    }.onFailure { throwable ->
        emit(FailureResponse(ExceptionConverter.toRequestException(throwable)))
    }
}

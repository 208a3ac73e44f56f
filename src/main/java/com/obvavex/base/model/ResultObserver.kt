/*
 * An observer for BaseResult calls that ignores successful results. Unless it is built with
 * showErrors set to true, it also drops errors, so the default toast and logout never run.
 */
package com.obvavex.base.model

import com.obvavex.base.model.entity.BaseResult

class ResultObserver(private val showErrors: Boolean = false) : BaseResultObserver<BaseResult>(readActivity = false) {
    override fun onSuccess2(result: BaseResult) {
        // do nothing
    }

    override fun handleError(code: String, e: Throwable) {
        if (showErrors) {
            super.handleError(code, e)
        }
    }
}

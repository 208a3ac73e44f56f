/*
 * Observer for the logoff request that, once onSuccess2 receives a result, sends the login screen
 * on to its target page and closes it.
 */
package com.obvavex.account

import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.BaseResult

internal class KickLogoutCallback(private val activity: LoginActivity) :
    BaseResultObserver<BaseResult>() {

    override fun onSuccess2(result: BaseResult) {
        LoginActivity.returnAfterCheck(activity)
    }

}

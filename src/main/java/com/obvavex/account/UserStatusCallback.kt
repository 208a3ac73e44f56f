/*
 * Routes the account status returned after login. Status 3 opens the logoff countdown dialog with
 * the same result. Status 5 only shows a toast and keeps the login screen open. Any other value,
 * including a null body, goes on to the target page.
 */
package com.obvavex.account

import com.obvavex.account.model.entity.UserStateEntity
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.SimpleResult

internal class UserStatusCallback(private val activity: LoginActivity) :
    BaseResultObserver<SimpleResult<UserStateEntity>>() {

    override fun onSuccess2(result: SimpleResult<UserStateEntity>) {
        //状态信息
        val userStatus = result.body?.userStatus
        if (userStatus == 3) {
            //弹出注销提醒对话框
            LogoffCountdownDialog(activity, result).show()
        } else if (userStatus == 5) {
            //被注销
            activity.showToast("当前账号已被注销")
        } else {
            LoginActivity.returnAfterCheck(activity)
        }
    }

}

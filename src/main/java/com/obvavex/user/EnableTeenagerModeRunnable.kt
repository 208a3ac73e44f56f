/*
 * Saves the screen's first password as the teenager password, shows a toast, tells the analytics
 * agent the process is ending, then calls finishAll on the activity stack.
 */
package com.obvavex.user

import com.obvavex.base.app.AppGlobals
import com.obvavex.base.model.UserManager
import com.umeng.analytics.MobclickAgent

class EnableTeenagerModeRunnable(private val activity: TeenagerPasswordActivity) : Runnable {
    override fun run() {
        UserManager.teenagerPassword = activity.getFirstPassword()
        activity.showToast("已开启青少年模式")

        MobclickAgent.onKillProcess(AppGlobals.application)
        AppGlobals.activityStack.finishAll()
    }
}

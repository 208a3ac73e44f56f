/*
 * Construction does the startup work: the push SDK is initialized only in the main process and the
 * launch time is stored. Then a login check runs, and if a user is logged in when its callback
 * fires, user info is refreshed and the push client id is reported.
 */
package app.compilation.unlock

import api.MainApi
import app.binding.MainTabBinding
import com.blankj.utilcode.util.ProcessUtils
import com.igexin.sdk.PushManager
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.UserManager

class AppStartup(
    private val activity: BaseActivity,
    private val binding: MainTabBinding
) {
    init {
        if (ProcessUtils.isMainProcess()) {
            PushManager.getInstance().initialize(activity)
        }
        AppConfig.lastLaunchTime = System.currentTimeMillis()
        UserManager.checkLogin { onUserChanged(it) }
    }

    private fun onUserChanged(result: Void?) {
        if (UserManager.isLoggedIn) {
            UserManager.refreshUserInfo()
            MainApi.pushCid(UserManager.envName, UserManager.userId.toInt())
        }
    }
}

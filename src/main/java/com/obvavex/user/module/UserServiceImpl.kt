/*
 * Implements UserService by forwarding lifecycle, web scheme and date picker calls to
 * UserModuleService, and by starting the permission settings and teenager mode activities
 * directly. UserAppLike creates, loads and registers it. Nullable Context and activity arguments
 * are force-unwrapped, so a null value throws a NullPointerException instead of being ignored.
 */
package com.obvavex.user.module

import android.content.Context
import android.view.ViewGroup

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.module.service.UserService
import com.obvavex.user.SettingPermissionsActivity
import com.obvavex.user.TeenagerPasswordActivity
import com.obvavex.user.TeenagerSettingActivity

import java.util.Date

class UserServiceImpl : UserService {

    override fun onInit() = UserModuleService.onInit()

    /**
     * All instances delegate to the same UserModuleService object, so how many are created makes
     * no difference.
     */
    override fun onLoad() = UserModuleService.onLoad()

    override fun openSettingPermissionsPage(context: Context?) {
        SettingPermissionsActivity.start(context!!)
    }
    override fun handleGlobalAnimation(group: ViewGroup, state: MediaState) =
        UserModuleService.handleGlobalAnimation(group, state)

    override fun handleGlobalMessage(code: Int, params: Map<String, Any>) =
        UserModuleService.handleGlobalMessage(code, params)

    override fun onHomeChanged(isHome: Boolean) = UserModuleService.onHomeChanged(isHome)


    /**
     * Returns the singleton's result, which is true only for the oneUserDetail host.
     */
    override fun parseWebScheme(host: String, params: Map<String, String>) =
        UserModuleService.parseWebScheme(host, params)

    override fun showDateSelectorDialog(activity: BaseActivity?, callback: ResultCallback<Date>) =
        UserModuleService.showDateSelectorDialog(activity!!, callback)

    override fun onLogChanged(isLogin: Boolean) = UserModuleService.onLogChanged(isLogin)
    /** 打开青少年模式密码页面 */
    override fun openTeenagerPasswordPage(context: Context?, mode: Int) {
        // mode is passed unchanged to TeenagerPasswordActivity.start.
        TeenagerPasswordActivity.start(context!!, mode)
    }
    /** 去往青少年模式设置页面 */
    override fun openTeenagerSettingPage(context: Context?) {
        TeenagerSettingActivity.start(context!!)
    }
}

/*
 * Singleton holding the user module's lifecycle logic, which UserServiceImpl forwards to. Most
 * hooks defer to the ModuleLifecycle defaults, onInit and onLogChanged do nothing, and
 * parseWebScheme claims only the oneUserDetail host.
 */
package com.obvavex.user.module

import android.view.ViewGroup

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback

import user.dialog.BirthdayPickerDialog

import java.util.Date

import app.service.ModuleLifecycle

object UserModuleService : ModuleLifecycle {
    override fun onLoad() {
        super.onLoad()
    }
    override fun handleGlobalAnimation(group: ViewGroup, state: MediaState) = super.handleGlobalAnimation(group, state)

    override fun handleGlobalMessage(code: Int, params: Map<String, Any>) = super.handleGlobalMessage(code, params)

    override fun onHomeChanged(isHome: Boolean) {
        super.onHomeChanged(isHome)
    }

    override fun onInit() {}

    /**
     * Returns true for oneUserDetail whether or not the activity and params check below passes;
     * any other host returns false.
     */
    override fun parseWebScheme(host: String, params: Map<String, String>): Boolean {
        when (host) {
            "oneUserDetail" -> {
                val activity = AppUtils.currentActivity
                if (activity == null || !activity.isNotDestroyed() || params.isEmpty()) {

                }
                return true
            }
        }
        return false
    }
    override fun onLogChanged(isLogin: Boolean) {}

    /**
     * Shows the birthday picker on the given activity, and the picked Date is delivered through
     * callback.
     */
    fun showDateSelectorDialog(activity: BaseActivity, callback: ResultCallback<Date>) {
        BirthdayPickerDialog(activity).showBirthdayPicker(callback)
    }
}

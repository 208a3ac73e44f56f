/*
 * Implements AccountService by passing each lifecycle, message, animation and logout call
 * unchanged to the AccModuleService singleton and returning its result. It also opens the login
 * and mobile-binding screens through their start functions. The class keeps no fields of its own,
 * so separate instances all reach the same singleton.
 */
package com.obvavex.account.module

import android.content.Context
import android.view.ViewGroup

import com.obvavex.account.BindMobileActivity
import com.obvavex.account.LoginActivity
import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView
import com.obvavex.base.module.service.AccountService

class AccountServiceImpl : AccountService {

    /**
     * Reaches AccModuleService.onInit, whose body is empty, so this call has no effect.
     */
    override fun onInit() {
        AccModuleService.onInit()
    }

    override fun onLoad() {
        AccModuleService.onLoad()
    }

    override fun parseWebScheme(scheme: String, map: Map<String, String>): Boolean {
        return AccModuleService.parseWebScheme(scheme, map)
    }

    /**
     * The map named content here arrives as payload in AccModuleService.
     */
    override fun handleGlobalMessage(code: Int, content: Map<String, Any>): Boolean {
        return AccModuleService.handleGlobalMessage(code, content)
    }

    override fun handleGlobalAnimation(container: ViewGroup, mediaState: MediaState): BasePlayerView? {
        return AccModuleService.handleGlobalAnimation(container, mediaState)
    }

    override fun onHomeChanged(backToHome: Boolean) {
        AccModuleService.onHomeChanged(backToHome)
    }

    override fun logout(kick: Boolean) {
        AccModuleService.logout(kick)
    }

    /**
     * The boolean ends up in AppGlobals.onForegroundChanged unchanged.
     */
    override fun onLogChanged(isLogin: Boolean) {
        AccModuleService.onLogChanged(isLogin)
    }

    /**
     * isKick and toPosition are passed to LoginActivity.start unchanged; their meaning is left to
     * that screen.
     */
    override fun openLoginPage(context: Context, isKick: Boolean, toPosition: Int) {
        LoginActivity.start(context, isKick, toPosition)
    }

    /**
     * Takes no extra arguments and passes only the context.
     */
    override fun openBindMobilePage(context: Context) {
        BindMobileActivity.start(context)
    }
}

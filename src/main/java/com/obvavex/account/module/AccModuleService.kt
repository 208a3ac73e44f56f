/*
 * Account module lifecycle hooks. Most hooks defer to the ModuleLifecycle defaults, while
 * onLogChanged forwards the login state to AppGlobals.
 */
package com.obvavex.account.module

import android.view.ViewGroup

import com.obvavex.base.app.AppGlobals
import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView

import app.service.ModuleLifecycle

/**
 * As an object, one instance is shared by every AccountServiceImpl that delegates to it.
 */
object AccModuleService : ModuleLifecycle {

    /**
     * Unlike the other hooks, this does not call the interface default.
     */
    override fun onInit() {
    }

    override fun onLoad() {
        super.onLoad()
    }

    override fun parseWebScheme(scheme: String, map: Map<String, String>): Boolean {
        return super.parseWebScheme(scheme, map)
    }

    override fun handleGlobalMessage(code: Int, payload: Map<String, Any>): Boolean {
        return super.handleGlobalMessage(code, payload)
    }

    override fun handleGlobalAnimation(container: ViewGroup, mediaState: MediaState): BasePlayerView? {
        return super.handleGlobalAnimation(container, mediaState)
    }

    override fun onHomeChanged(backToHome: Boolean) {
        super.onHomeChanged(backToHome)
    }

    fun logout(kick: Boolean = false) {

    }

    /**
     * The same boolean passes through unchanged, so a login is reported to onForegroundChanged as
     * true and a logout as false.
     */
    override fun onLogChanged(isLogin: Boolean) {
        AppGlobals.onForegroundChanged(isLogin)
    }
}

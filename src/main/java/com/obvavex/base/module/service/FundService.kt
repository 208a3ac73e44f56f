/*
 * Declares the fund module's service as the shared module lifecycle callbacks only. Unlike the
 * account and home services, it has no cached getInstance lookup.
 */
package com.obvavex.base.module.service

import android.view.ViewGroup

import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView

import app.service.ModuleLifecycle

interface FundService : ModuleLifecycle {
	companion object {
		/**
		 * Fully qualified name of the class that supplies the fund module.
		 */
		const val appLikeName = "com.obvavex.fund.module.FundAppLike"
	}

	override fun onInit()

	override fun onLoad()

	override fun onHomeChanged(isHome: Boolean)

	override fun onLogChanged(isLogin: Boolean)

	override fun parseWebScheme(scheme: String, map: Map<String, String>): Boolean

	override fun handleGlobalMessage(code: Int, map: Map<String, Any>): Boolean

	override fun handleGlobalAnimation(parent: ViewGroup, mediaState: MediaState): BasePlayerView?
}

/*
 * Declares the account module's service: the shared module lifecycle callbacks plus login, logout
 * and mobile-binding entry points. Callers reach it through getInstance, which looks the
 * implementation up in ServiceManager by this interface's simple name and caches it.
 */
package com.obvavex.base.module.service

import android.content.Context
import android.view.ViewGroup

import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView

import app.module.ServiceManager

import app.service.ModuleLifecycle

interface AccountService : ModuleLifecycle {
	companion object {
		/**
		 * Fully qualified name of the class that supplies this module.
		 */
		const val appLikeName = "com.obvavex.account.module.AccountAppLike"

		private var service: AccountService? = null
		/**
		 * A cached instance is returned directly. A null lookup result leaves the cache null, so
		 * the next call looks it up again.
		 */
		fun getInstance() = service ?: ServiceManager.getService<AccountService>(AccountService::class.java.simpleName).also {
			service = it
		}
	}

	override fun onInit()

	override fun onLoad()

	override fun onHomeChanged(isHome: Boolean)

	override fun onLogChanged(isLogin: Boolean)

	override fun parseWebScheme(scheme: String, map: Map<String, String>): Boolean

	override fun handleGlobalMessage(code: Int, map: Map<String, Any>): Boolean

	override fun handleGlobalAnimation(parent: ViewGroup, mediaState: MediaState): BasePlayerView?

	fun openLoginPage(context: Context, needResult: Boolean, requestCode: Int)
	/**
	 * needLoginPage states whether logging out should also open the login page.
	 */
	fun logout(needLoginPage: Boolean)
	fun openBindMobilePage(context: Context)
}

/*
 * Declares the user module's service: the shared lifecycle callbacks plus a date picker dialog and
 * the permission and teenager settings pages. A chosen date is delivered through a ResultCallback
 * rather than returned.
 */
package com.obvavex.base.module.service

import android.content.Context
import android.view.ViewGroup

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView
import com.obvavex.base.library.ResultCallback

import java.util.Date

import app.service.ModuleLifecycle

interface UserService : ModuleLifecycle {
	companion object {
		const val appLikeName = "com.obvavex.user.module.UserAppLike"
		/**
		 * Fully qualified class name of the permissions settings activity.
		 */
		const val settingPermissionsActivity = "com.obvavex.user.SettingPermissionsActivity"
	}

	override fun onInit()

	override fun onLoad()

	override fun onHomeChanged(isHome: Boolean)

	override fun onLogChanged(isLogin: Boolean)

	override fun parseWebScheme(scheme: String, map: Map<String, String>): Boolean

	override fun handleGlobalMessage(code: Int, map: Map<String, Any>): Boolean

	override fun handleGlobalAnimation(parent: ViewGroup, mediaState: MediaState): BasePlayerView?

	fun showDateSelectorDialog(activity: BaseActivity?, callback: ResultCallback<Date>)

	/**
	 * Each page opener here takes a nullable context, so implementations must cope with a null
	 * caller.
	 */
	fun openSettingPermissionsPage(context: Context?)
	fun openTeenagerSettingPage(context: Context?)
	/**
	 * requestMode is passed through as given to the teenager password page.
	 */
	fun openTeenagerPasswordPage(context: Context?, requestMode: Int)
}

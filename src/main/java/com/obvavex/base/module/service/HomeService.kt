/*
 * Declares the home module's service: the lifecycle callbacks plus navigation into the main page,
 * its tabs, the liked list and the compilation page. getInstance fetches the implementation from
 * ServiceManager by the simple name "HomeService" and keeps it in a companion field for later
 * calls.
 */
package com.obvavex.base.module.service

import android.content.Context
import android.view.ViewGroup

import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView

import app.module.ServiceManager

import app.service.ModuleLifecycle

interface HomeService : ModuleLifecycle {
	companion object {
		const val appLikeName = "com.obvavex.main.module.HomeAppLike"
		/**
		 * Fully qualified class name of the main activity.
		 */
		const val mainActivity = "com.obvavex.main.MainActivity"

		private var service: HomeService? = null
		/**
		 * A null lookup result is not kept, so later calls retry the ServiceManager lookup.
		 */
		fun getInstance() = service ?: ServiceManager.getService<HomeService>(HomeService::class.java.simpleName).also {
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

	fun openMainPage(context: Context, tabPosition: Int)
	/**
	 * The overload takes a nullable context and a SplashActivity.Box.
	 */
	fun openMainPage(context: Context?, leaderBox: SplashActivity.Box?)
	/**
	 * Takes no context, unlike the other openMainPage overloads.
	 */
	fun openMainPageSwitchToTab(tabPosition: Int)
	fun openMyLikePage(context: Context)
	/**
	 * All arguments, including backRoutePath, are passed on to the implementation as given.
	 */
	fun openCompilationPage(context: Context, assetId: String, configType: Int, renderType: Long, scene: Int, showExit: Boolean, backRoutePath: String)
}

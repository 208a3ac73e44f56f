/*
 * Declares the monitor module's service: the shared lifecycle callbacks, a hook for adding an
 * interceptor to an OkHttpClient builder, and an entry to the monitor page.
 */
package com.obvavex.base.module.service

import android.content.Context
import android.view.ViewGroup

import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView

import okhttp3.OkHttpClient

import app.service.ModuleLifecycle

interface MonitorService : ModuleLifecycle {
	companion object {
		/**
		 * Fully qualified name of the class that supplies the monitor module.
		 */
		const val appLikeName = "com.obvavex.monitor.module.MonitorAppLike"
	}

	override fun onInit()

	override fun onLoad()

	override fun onHomeChanged(isHome: Boolean)

	override fun onLogChanged(isLogin: Boolean)

	override fun parseWebScheme(scheme: String, map: Map<String, String>): Boolean

	override fun handleGlobalMessage(code: Int, map: Map<String, Any>): Boolean

	override fun handleGlobalAnimation(parent: ViewGroup, mediaState: MediaState): BasePlayerView?

	fun addNetworkInterceptor(builder: OkHttpClient.Builder)

	/**
	 * The context is nullable, so implementations must handle a null caller.
	 */
	fun openMonitorPage(context: Context?)
}

/*
 * Reacts to app-wide home and login changes for the base module. Entering home checks for an
 * optional update, and leaving home releases Glide's memory cache once no activity is left. Login
 * cancels and restarts the heartbeat, then refreshes member and user data. Logout undoes the login
 * setup.
 */
package com.obvavex.base.module

import com.bumptech.glide.Glide

import com.obvavex.base.app.AppGlobals
import com.obvavex.base.components.AppUpdateManager
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppDatabase
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.UserManager
import com.obvavex.base.util.CommUtil

import app.module.CompilationRepo

import app.service.ModuleLifecycle

/**
 * @desc   : 全局服务
 */
object GlobalService : ModuleLifecycle {
	/**
	 * Posted heartbeat task; checkHeartBeat treats null as "no heartbeat running".
	 */
	private var heartBeatRunnable: Runnable? = null
	override fun onInit() {
	}

	override fun onHomeChanged(isHome: Boolean) {
		// The cache is cleared only when the activity stack is empty, so images shown by a live
		// screen are not dropped.
		if (isHome) AppUpdateManager.checkOptionalUpdate() else {
			if (AppGlobals.activityStack.getActivities().isEmpty())
				Glide.get(AppUtils.context).clearMemory()
		}
	}

	override fun onLogChanged(isLogin: Boolean) {
		if (isLogin) onLogin() else onLogout()
	}

	/**
	 * Starts the heartbeat loop only when no runnable is held, so repeated calls do not start a
	 * second loop.
	 */
	fun checkHeartBeat() {
		if (heartBeatRunnable == null) loopHeartBeat()
	}

	private fun loopHeartBeat() {
		// Do Nothing at this
	}

	private fun onLogin() {
		// Any pending heartbeat is cancelled first so that the restart below leaves at most one
		// loop.
		CommUtil.cancelMainThread(heartBeatRunnable)
		loopHeartBeat()
		AppConfig.setLaunchFlag("GlobalService_InitData_Once", true)
		UserManager.refreshMember()
		UserManager.refreshUserInfo()
	}

	private fun onLogout() {
		// Clears the launch flag set at login, resets CompilationRepo, closes the database, then
		// cancels the heartbeat.
		AppConfig.clearLaunchFlag("GlobalService_InitData_Once")
		CompilationRepo.init()
		AppDatabase.closeDatabase()
		CommUtil.cancelMainThread(heartBeatRunnable)
	}
}

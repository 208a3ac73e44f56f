/*
 * Routes a notification tap. If MainActivity is not in the activity stack, it starts
 * SplashActivity and finishes every page; otherwise it opens the main page and finishes the
 * others.
 */
package com.obvavex.base.activity

import android.os.Bundle
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import app.module.PageNavigator

/**
 * 通知栏点击打开的单独Activity
 */
class NotifyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Every step, including super.onCreate, runs inside the try, so any exception ends the
        // routing silently.
        try {
            super.onCreate(savedInstanceState)
            savedInstanceState?.clear()

            val appGlobals = AppGlobals
            // The check and finishOthers match by fully qualified class name, so both strings must
            // follow any rename or move of MainActivity.
            if (!appGlobals.activityStack.containsName("com.obvavex.main.MainActivity")) {
                //首页没有打开，打开启动页并关闭所有页
                SplashActivity.launch(getContext(), 1)
                appGlobals.activityStack.finishAll()
            } else {
                //回到首页，并关闭模块其他页
                PageNavigator.openMainPage(AppUtils.context)
                appGlobals.activityStack.finishOthers("com.obvavex.main.MainActivity")
            }
        } catch (ignored: Exception) {}
    }

}

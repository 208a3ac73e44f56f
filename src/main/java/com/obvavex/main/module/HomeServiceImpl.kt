/*
 * Implements HomeService by forwarding lifecycle, scheme, animation and message callbacks
 * unchanged to the HomeModuleService singleton, and by opening the module's activities through
 * their static start helpers. HomeAppLike calls onLoad on an instance before registering it with
 * ServiceManager, so other modules reach these methods through that registry. No state is kept
 * here; each call's return value comes straight from the delegate or the activity helper.
 */
package com.obvavex.main.module

import android.content.Context
import android.view.ViewGroup
import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView
import com.obvavex.base.module.service.HomeService
import com.obvavex.main.CompilationActivity
import com.obvavex.main.MainActivity
import com.obvavex.main.MyLikeActivity

class HomeServiceImpl : HomeService {
    override fun onLoad() {
        HomeModuleService.onLoad()
    }

    override fun onInit() {
        HomeModuleService.onInit()
    }

    override fun onHomeChanged(isHome: Boolean) {
        HomeModuleService.onHomeChanged(isHome)
    }

    override fun onLogChanged(isLogin: Boolean) {
        HomeModuleService.onLogChanged(isLogin)
    }

    override fun parseWebScheme(scheme: String, params: Map<String, String>): Boolean {
        return HomeModuleService.parseWebScheme(scheme, params)
    }

    override fun handleGlobalAnimation(viewGroup: ViewGroup, state: MediaState): BasePlayerView? {
        return HomeModuleService.handleGlobalAnimation(viewGroup, state)
    }

    override fun handleGlobalMessage(id: Int, params: Map<String, Any>): Boolean {
        return HomeModuleService.handleGlobalMessage(id, params)
    }


    /**
     * Every argument is passed on in the same order, so the two signatures must change together.
     */
    override fun openCompilationPage(context: Context, fakeId: String, startPosition: Int, currentTime: Long,sourceFrom:Int,showTotal:Boolean,coverUrl:String) {
        CompilationActivity.start(context,fakeId,startPosition,currentTime,sourceFrom, showTotal,coverUrl)
    }

    override fun openMainPage(context: Context, tabItemId: Int) {
        MainActivity.start(context,tabItemId)

    }

    /**
     * Needs no Context because MainActivity.switchTab acts on the existing main screen rather than
     * starting it.
     */
    override fun openMainPageSwitchToTab(tabItemId: Int) {
        MainActivity.switchTab(tabItemId)
    }

    override fun openMyLikePage(context: Context) {
        MyLikeActivity.start(context)
    }

    /**
     * Both the context and the box may be null; they are handed to startWithBox as they are.
     */
    override fun openMainPage(context: Context?, box: SplashActivity.Box?) {
        MainActivity.startWithBox(context, box)
    }

}

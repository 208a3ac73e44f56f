/*
 * Hosts a four-tab bottom bar in which each tab is one fragment, stored in the fragment manager
 * under its class name. Switching tabs hides the previous fragment and then shows or adds the
 * target. Callers enter through start or startWithBox, which carry a SplashActivity.Box under
 * "objValue". The box's `to` value either picks a tab (0 to 3) or, for 1007 and 1008, opens a web
 * view or compilation screen. Tabs 2 and 3 require login. Fragments saved in the bundle are
 * discarded on recreation, and only the index of the visible one is reused.
 */
package com.obvavex.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import app.binding.MainTabBinding
import app.compilation.unlock.AppStartup
import app.module.ServiceManager
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import com.obvavex.account.LoginActivity
import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.components.MediaManager
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.UserManager
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.OldVersionChecker
import com.obvavex.user.PersonFragment
import com.umeng.analytics.MobclickAgent

class MainActivity : BaseActivity() {
    companion object {

        fun start(context: Context, tabValue: Int) {
            startWithBox(context, SplashActivity.Box(tabValue))
        }

        /**
         * A null context falls back to AppUtils.context, which gets FLAG_ACTIVITY_NEW_TASK. The
         * fade transition is applied only when the caller is a SplashActivity.
         */
        fun startWithBox(context: Context?, box: SplashActivity.Box?) {
            var ctx = context ?: AppUtils.context
            val intent = Intent(ctx, MainActivity::class.java)
            if (ctx == AppUtils.context) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (box != null) {
                intent.putExtra("objValue", box)
            }
            ctx.startActivity(intent)

            if (context is SplashActivity) {
                context.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
            }
        }

        /**
         * Every other activity in the stack is finished first. The tab is selected only if the
         * current activity is then a MainActivity; otherwise nothing is selected.
         */
        fun switchTab(index: Int){
            AppGlobals.activityStack.finishOthers(MainActivity::class.java.name)
            val activity = AppUtils.currentActivity
            if(activity is MainActivity){
                activity.selectTab(index)
            }
        }
    }

    /**
     * The fragment on screen. showFragment updates it, and onActivityResult, onPause and onRestart
     * forward to it.
     */
    private var currentFragment: BaseFragment? = null
    private var currentTab = 0
    lateinit var binding: MainTabBinding
    /**
     * The array position is the tab index used by selectTab, updateTabSelection and Box.to: 0
     * find, 1 home, 2 watch, 3 person.
     */
    private val fragmentClasses = arrayOf(
        FindFragment::class.java,
        HomeFragment::class.java,
        WatchFragment::class.java,
        PersonFragment::class.java
    )
    private lateinit var appStartup: AppStartup
    /**
     * Gates onNewIntent, onPause, onRestart and onSaveInstanceState.
     */
    private var canCommit = true

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On an old version every activity is finished and the method returns right after
        // super.onCreate, so binding and appStartup stay uninitialised.
        if (OldVersionChecker.isOldVersion()) {
            AppGlobals.activityStack.finishAll()
            return
        }
        binding = MainTabBinding.inflate(layoutInflater)
        appStartup = AppStartup(this, binding)
        setContentView(binding.root)
        canCommit = true
        var targetTab = -1
        // Restored fragments are removed rather than reused, and the index of the one that was
        // added and visible becomes targetTab. commitNow finishes the removal before initView adds
        // fresh instances under the same class-name tags, so findFragmentByTag cannot return a
        // removed instance.
        if (savedInstanceState != null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentClasses.forEachIndexed { index, fragmentClass ->
                supportFragmentManager.getFragment(savedInstanceState, fragmentClass.name)?.let {
                    if (it is BaseFragment) {
                        if (it.isAdded && it.isVisibleToUser()) {
                            targetTab = index
                        }
                        fragmentTransaction.remove(it)
                    }
                }
            }
            fragmentTransaction.commitNow()
        }
        initView(targetTab)
    }

    /**
     * Tab 3 is mineTab and tab 2 is watchTab, matching fragmentClasses.
     */
    private fun updateTabSelection() {
        binding.findTab.isSelected = currentTab == 0
        binding.homeTab.isSelected = currentTab == 1
        binding.mineTab.isSelected = currentTab == 3
        binding.watchTab.isSelected = currentTab == 2
    }

    private fun initView(tab: Int) {
        setNameHidden(true)
        binding.watchTab.setOnClickListener {
            selectTab(2, true)
        }
        binding.homeTab.setOnClickListener {
            selectTab(1, true)
        }
        binding.mineTab.setOnClickListener {
            selectTab(3, true)
        }
        binding.findTab.setOnClickListener {
            selectTab(0, true)
        }
        // A Box.to of 0 to 3 wins. Otherwise the restored tab is used, with -1 (none restored)
        // mapped to 0. Example: to = 1007 with no saved state gives tab 0, then handleIntentBox
        // opens the web view.
        val box: SplashActivity.Box? = intent.getSerializableExtra("objValue") as? SplashActivity.Box
        currentTab = if (box != null && box.to < 4 && box.to >= 0) {
            box.to
        } else if (tab <= 0) {
            0
        } else {
            tab
        }
        selectTab(currentTab)
        // Values from 4 to 1000 pick no tab and trigger no route.
        if (box != null && box.to > 1000) {
            handleIntentBox(box)
        }
        ServiceManager.notifyHomeChanged(true)
    }

    private fun handleIntentBox(box: SplashActivity.Box) {
        // When both fakeID and url are blank, nothing happens. 1007 opens url in WebViewActivity;
        // 1008 opens CompilationActivity with fakeID after 900 ms. Any other value is ignored.
        if (box.fakeID.isBlank() && box.url.isBlank()) {
            return
        }
        when (box.to) {
            1007 -> {
                WebViewActivity.start(this, box.url, true)
            }

            1008 -> {
                CommUtil.runOnMainThread(900) {
                    CompilationActivity.start(this, box.fakeID)
                }
            }
        }
    }

    /**
     * A fragment found by its class-name tag is shown and reloaded only if it is not visible;
     * otherwise a new instance is added under that tag. onSaveInstanceState relies on the tag. The
     * previous fragment gets onLoadData before being hidden. commitAllowingStateLoss lets this run
     * even after state has been saved.
     */
    private fun showFragment(clazz: Class<out BaseFragment>) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val targetFragment =
            (fragmentManager.findFragmentByTag(clazz.name) as? BaseFragment)?.also {
                if (!it.isVisibleToUser()) {
                    transaction.show(it)
                    it.onReload()
                }
            } ?: clazz.newInstance().apply {
                transaction.add(R.id.flMainContainer, this, clazz.name)
            }
        if (currentFragment != null && (currentFragment != targetFragment)) {
            currentFragment!!.onLoadData()
            transaction.hide(currentFragment!!)
        }
        transaction.commitAllowingStateLoss()
        currentFragment = targetFragment
    }

    fun selectTab(index: Int, isByUser: Boolean = false) {
        // currentTab is left unchanged, so the bar keeps its previous selection while the login
        // screen receives the requested index.
        if (!UserManager.isLoggedIn && (index == 2 || index == 3)) {
            LoginActivity.start(this, false, index)
            return
        }
        currentTab = index
        AppConfig.currentTabIndex = index
        // Only tabs 0 and 3 report tracking events; tab 0 reports the WatchDrama events.
        when (index) {
            0 -> {
                TrackingEvent.WatchDramaEvent.collect()
                AnalyticsEvent.WatchDrama.trackEvent(null)
            }

            3 -> {
                TrackingEvent.MyPageEvent.collect()
                AnalyticsEvent.MyPage.trackEvent(null)
            }
        }
        updateTabSelection()
        showFragment(fragmentClasses[index])
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        // Back first forces portrait orientation. While current media is playing, back does
        // nothing more. Otherwise a confirm dialog asks whether to exit the APP, and confirming
        // notifies MobclickAgent before exiting.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (MediaManager.isPlayingCurrent()) {
            return
        }
        showDefaultConfirmDialog("是否确定退出APP") {
            if (it) {
                MobclickAgent.onKillProcess(AppGlobals.application)
                AppGlobals.activityStack.exitApp()
            }
        }
    }

    override fun isLoginRequired() = true

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.notifyHomeChanged(false)
    }

    /**
     * A box with `to` from 0 to 3 selects that tab. Any other box goes to handleIntentBox without
     * changing tabs. No box selects tab 1.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (!canCommit) {
            return
        }
        val box = intent?.getSerializableExtra("objValue") as? SplashActivity.Box
        if (box != null && box.to < 4 && box.to > -1) {
            selectTab(box.to, false)
        } else if (box != null) {
            handleIntentBox(box)
        } else {
            selectTab(1, false)
        }
    }

    override fun onPause() {
        super.onPause()
        if (canCommit) {
            currentFragment?.onLoadData()
        }
    }

    /**
     * Re-selecting repeats the login check and the tracking for the current tab. The visible
     * fragment is then reloaded.
     */
    override fun onRestart() {
        super.onRestart()
        if (canCommit) {
            selectTab(currentTab, false)
            if (currentFragment != null && currentFragment!!.isVisibleToUser()) {
                currentFragment!!.onReload()
            }
        }
    }

    /**
     * Uses the class-name keys that onCreate reads back with getFragment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (canCommit) {
            fragmentClasses.forEach {
                (supportFragmentManager.findFragmentByTag(it.name) as? BaseFragment)?.also { fragment ->
                    supportFragmentManager.putFragment(outState, it.name, fragment)
                }
            }
        }
        super.onSaveInstanceState(outState)
    }
}

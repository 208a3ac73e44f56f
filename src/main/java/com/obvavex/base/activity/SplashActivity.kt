/*
 * Entry screen that gates start-up on privacy consent, runs cold-start setup and analytics, then
 * hands a destination Box to PageNavigator.openMainPageWithBox. Control runs from onCreate,
 * through the consent dialog if needed, to startAppFlow, then initAppServices and
 * startLoadingWithTimeout, whose fake-ID fetch or fallback runnable calls navigate. navigate picks
 * the Box in this order: the one passed in, the "box" extra set by Launcher.launch, then one
 * parsed by parseIntentBox from the seevideo or payload extras, the intent data or the clipboard.
 * The timeoutStarted and boxHandled flags limit loading and navigation to one run per activity
 * instance.
 */
package com.obvavex.base.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.obvavex.base.R
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.components.AppUpdateManager
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.IEntity
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.SystemVersionChecker
import app.ui.binding.SplashBinding
import app.dialog.BaseDialog
import app.tracking.AnalyticsEvent
import app.tracking.AppAnalytics
import app.tracking.AppStateTracker
import app.tracking.TrackingEvent
import app.module.CompilationRepo
import app.module.PageNavigator
import org.json.JSONObject

class SplashActivity : BaseActivity() {
    /**
     * Destination code, as listed at destination in parseIntentBox, plus a fake ID used for 1008
     * or a URL used for 1007.
     */
    class Box(var to: Int, var fakeID: String = "", val url: String = "") : IEntity

    companion object Launcher {
        fun launch(context: Context, to: Int = -1, fakeID: String = "",url:String="") {
            val intent = Intent(context, SplashActivity::class.java)
            // When the caller passes the context held by AppUtils, the activity is started in a
            // new task.
            if (context == AppUtils.context) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The default to of -1 adds no box extra, so navigate falls back to parseIntentBox.
            if (to != -1) intent.putExtra("box", Box(to, fakeID, url))
            context.startActivity(intent)
        }

    }
    private lateinit var binding: SplashBinding
    /**
     * Set on the first call so a repeated call does not start a second fetch and timer.
     */
    private var timeoutStarted = false
    /**
     * Set by the first navigate call; later calls from the timer or the fetch callback are
     * ignored.
     */
    private var boxHandled = false

    private fun startLoadingWithTimeout() {
        if (timeoutStarted) return
        timeoutStarted = true
        // 定义超时Runnable，使其可以被提前取消
        val runnable = Runnable { navigate(null) }
        // If neither the fetch result nor the update check's second callback cancels this runnable
        // first, it navigates with no box; a late fetch result is then dropped by boxHandled.
        CommUtil.instance.runOnMainThread((3000), runnable)
        AppUpdateManager.checkForceUpdate(
            false, {
                CompilationRepo.fetchFakeId {
                    // 收到结果，取消超时
                    CommUtil.instance.cancelMainThread(runnable)
                    // A non-blank fake ID is reported as attribution type 1 and opens the playback
                    // detail page, e.g. "42" gives Box(1008, "42").
                    if (!it.isNullOrBlank()) {
                        TrackingEvent.AttributionEvent.collect(1)
                        AnalyticsEvent.AttributionReporting.trackEvent(hashMapOf("type" to 1))
                        navigate(Box(1008, it))
                    } else {
                        navigate(null)
                    }
                }
            },
            {
                // 该回调中同样取消超时
                CommUtil.instance.cancelMainThread(runnable)
            }
        )
    }

    private fun startAppFlow() {
        // 检查MainActivity是否已存在，若存在则直接跳转
        if (AppGlobals.activityStack.containsName("com.obvavex.main.MainActivity")) {
            // An existing main screen means login check, init and cold-start reporting are all
            // skipped.
            navigate(null)
            return
        }
        // 检查登录状态
        UserManager.checkLogin { }
        AppGlobals.init()
        initAppServices()
        startLoadingWithTimeout()
    }

    /**
     * Records the cold launch time, starts state tracking and sends cold-start events, then
     * flushes pending analytics; a second call within 3000 of the "initWork" interval returns
     * early.
     */
    private fun initAppServices() {
        // 防止短时间内重复执行此初始化逻辑
        if (CommUtil.instance.isIntervalElapsedFor("initWork", 3000) == false) return
        // 更新冷启动时间、记录归因及事件上报
        AppConfig.lastLaunchTime = System.currentTimeMillis()
        AppAnalytics.setLastFlushTime(System.currentTimeMillis())
        AppStateTracker.reportAdTypeEvent(1)
        AppStateTracker.registerListener()
        TrackingEvent.ColdStartEvent.collect()
        AnalyticsEvent.ColdInitiate.trackEvent(hashMapOf("cold_initiate" to "cold_initiate"))
        AppAnalytics.flushActions()
    }

    private fun navigate(box: Box?) {
        // 防止重复触发跳转
        if (boxHandled) return
        boxHandled = true
        // 优先使用传入的box，否则尝试解析Intent中的参数
        val argBox = intent.getSerializableExtra("box") as? Box
        val finalBox = box ?: argBox ?: parseIntentBox()
        PageNavigator.openMainPageWithBox(finalBox)
    }

    private fun parseIntentBox(): Box? {
        // 解析Intent中的seeVideo参数或其本身
        val uri = if (intent.getStringExtra("seevideo").isNullOrEmpty().not()) {
            Uri.parse(intent.getStringExtra("seevideo"))
        } else if (intent.getStringExtra("payload").isNullOrEmpty().not()) {
            Uri.parse(intent.getStringExtra("payload"))
        } else {
            intent.data ?: Uri.parse(AppUtils.getClipboardText()?:"")
        }
        if (uri == null || uri.host == null) return null
        // 清空粘贴板数据
        AppUtils.clearClipboard()

        val host = uri.host!!
        var destination = 1 // 1:剧场，2:首页，3:我的，1007:网页，1008:播放详情
        var param: String? = null

        // Only the seevideo scheme maps hosts; any other scheme keeps destination 1 and no param.
        if (uri.scheme == "seevideo" && host.isNotBlank()) {
            when (host) {
                "playdetail" -> {
                    destination = 1008
                    uri.getQueryParameter("params")?.let {
                        // A params value that is not JSON or lacks fakeId leaves param null;
                        // params={"fakeId":"42"} yields "42".
                        param = runCatching { JSONObject(it).get("fakeId").toString() }.getOrNull()
                    }
                }

                "theater" -> destination = 1
                "home" -> destination = 2
                "mine" -> destination = 3
                "h5" -> {
                    destination = 1007
                    uri.getQueryParameter("params")?.let {
                        param = runCatching { JSONObject(it).get("h5").toString() }.getOrNull()
                    }
                }
                "shareUrl" -> {
                    destination = 1007
                    param =uri.getQueryParameter("url")
                }
            }
        }

        return if (param.isNullOrBlank() && uri.scheme == "seevideo" && destination >= 1007) null
        else if(host=="shareUrl"){
            val value=param?.replace("!*","://")?.replace("!$","&") ?: return null
            Box(destination,url = value)
        }else if(host=="playdetail"){
            if (param!=null) Box(destination,param!!)  else null
        } else if(host=="h5"){
            if (param!=null) Box(destination,url=param!!)  else null
        }else Box(destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 低版本系统处理
        if (SystemVersionChecker.isLowVersion()) {
            // The layout is never inflated on this path, which is why onDestroy checks binding.
            CommUtil.instance.runOnMainThread(300) {
                try {
                    Toast.makeText(this,"抱歉，您的系统版本过低，无法正常使用来看剧场",Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    // 忽略异常
                }
            }
            return
        }

        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val vEmpty: View = binding.emptyView
        setStatusBarAlphaForView(vEmpty)
        setCustomPageName("闪屏页面")
        if (PublicPrefs.isAgreedUserPrivacy.not()) {
            // Neither an outside touch nor back closes this dialog, so the user must pick a
            // button; confirming saves consent and starts the flow only in the analytics SDK init
            // callback, while cancelling closes the splash.
            object : BaseDialog(this) {
                override fun createView(context: Context): View {
                    return View.inflate(context, R.layout.home_dialog_privacy, null)
                }

                override fun initView(view: View) {
                    view.findViewById<View>(R.id.dialogEnsure).setOnClickListener {
                        dismiss()
                        PublicPrefs.isAgreedUserPrivacy = true
                        AppAnalytics.initSdk(AppGlobals.application){
                            startAppFlow()
                        }

                    }
                    view.findViewById<View>(R.id.dialogCancel).setOnClickListener {
                        dismiss()
                        finish()
                    }
                    view.findViewById<View>(R.id.tvProtocol).setOnClickListener {
                        PageNavigator.openAgreementPage(this@SplashActivity)
                    }
                    view.findViewById<View>(R.id.tvPrivacy).setOnClickListener {
                        PageNavigator.openPrivacyPage(this@SplashActivity)
                    }
                }

                override fun isCancelableOnTouchOutside(): Boolean {
                    return false
                }

                override fun isCancelableOnBackPress(): Boolean {
                    return false
                }

            }.show()
        }else{
            // Consent was given before, so the flow starts at once.
            startAppFlow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 低版本系统下未初始化布局
        if (::binding.isInitialized) {
            binding.splashContainer.removeAllViews()
        }
    }
}

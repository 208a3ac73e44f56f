/*
 * Prepares device identifiers, starts the push, WeChat, Umeng and Bugly SDKs, and batches
 * analytics actions for upload. preInit sets the WebView data suffix and pre-initializes Umeng,
 * then calls initSdk once privacy consent is stored. initSdk first runs initSdkAsync, which fills
 * appBId and the device IDs in PublicPrefs. Its callback then starts initSdks, which reads those
 * IDs. trackEvent wraps each event in an ActionModel and passes it to enqueueAction, which shares
 * pendingActions and lastFlushTime with flushActions. getChannel resolves the channel once and
 * caches it for both Umeng and Bugly.
 */
package app.tracking

import com.daohen.social.wx.library.WxProvider
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import com.blankj.utilcode.util.ProcessUtils
import com.igexin.sdk.PushManager
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.library.Contexts
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.RequestClient
import com.obvavex.base.model.collection.ActionModel
import com.obvavex.base.model.collection.AdvertEventModel
import com.obvavex.base.model.collection.ClickEventModel
import com.obvavex.base.model.collection.VideoEventModel
import com.obvavex.base.util.KeyProvider
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.Locale
import oaid.DeviceIdProvider
import oaid.OaidCallback
import packer.PackerChannelReader

/**
 * 数据埋点统一入口。
 *
 * SDK 初始化流程：
 * 1. setWebViewDataSuffix() - WebView 多进程隔离
 * 2. initSdkAsync() - 确保 appBId 存在 → newKeyId 为空时获取 OAID
 * 3. initSdks() - 初始化推送/友盟/Bugly
 *
 * 设备标识优先级：OAID > Android ID > newKeyId
 */
object AppAnalytics  {
    // ─── 配置 ──────────────────────────────────────────────
    /** 友盟渠道名称 */
    private var channel: String = ""
    /** 页面名称 */
    private var pageName: String = ""
    /** 页面是否已统计 */
    private var pageTracked: Boolean = false

    // ─── 批量缓冲 ───────────────────────────────────────────
    /** 待发送的行为数据列表（满30条或超过30秒发送） */
    private val pendingActions: MutableList<ActionModel> = java.util.ArrayList()
    /** 上次发送时间戳（ms），用于判断是否达到发送间隔 */
    private var lastFlushTime: Long = 0
    /** 发送间隔（ms），默认30秒 */
    private var flushIntervalMs: Long = 30_000

    private fun setWebViewDataSuffix() {
        // setDataDirectorySuffix exists only from API 28. Each process gets its own WebView data
        // directory, named after the process name, so several processes can use WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(Application.getProcessName())
        }
    }

    /**
     * 初始化SDK前的准备：确保 appBId → newKeyId 为空时获取 OAID → 回调。
     *
     * @param context 上下文
     * @param callback 完成回调
     */
    private fun initSdkAsync(context: Context, callback: ResultCallback<Void>) {
        val prefs = PublicPrefs
        // Zero means unset, so a random value from 1 to 100 inclusive is stored once and kept on
        // later launches.
        if (prefs.appBId == 0) {
            prefs.appBId = (1..100).random()
        }
        // A stored newKeyId means the device IDs were built on an earlier launch, so the OAID
        // lookup is skipped and the callback fires synchronously.
        if (!prefs.newKeyId.isBlank()) {
            callback.onResult(null)
            return
        }
        // Used when OAID is unsupported: it clears oaid so that initDeviceIds falls back to the
        // Android ID or newKeyId.
        val callFallback = Runnable {
            prefs.oaid = ""
            initDeviceIds()
            callback.onResult(null)
        }
        if (DeviceIdProvider.supportsOaid(context)) {
            // The lookup is asynchronous, and InitCallback continues the chain once it answers.
            DeviceIdProvider.getOaid(context, InitCallback(callback))
        } else {
            callFallback.run()
        }
    }

    /** OAID 获取回调：保存 OAID 后刷新设备 ID */
    private class InitCallback(private val callback: ResultCallback<Void>) : OaidCallback {
        override fun onOaidResult(str: String?) {
            // A null OAID is stored as an empty string, which initDeviceIds treats as unusable.
            PublicPrefs.oaid = str ?: ""
            initDeviceIds()
            callback.onResult(null)
        }
        override fun onOaidError(exc: Exception?) {
            // On error the stored oaid is left unchanged before the device IDs are recomputed.
            initDeviceIds()
            callback.onResult(null)
        }
    }

    /**
     * 真实SDK初始化：个推SDK → 微信SDK → 友盟SDK → Bugly崩溃上报 → 冷启动次数统计。
     *
     * @param context 上下文
     * @param callback 完成回调
     */
    private fun initSdks(context: Context, callback: ResultCallback<Void>?, v: Void?) {
        // Push starts only in the main process, while the other SDKs start in whichever process
        // calls this.
        if (ProcessUtils.isMainProcess()) {
            PushManager.getInstance().initialize(context)
        }

        WxProvider.get().init(context, KeyProvider.getWxAppId())

        val appKey = KeyProvider.getUmengAppKey()
        // Manual page mode means Umeng records pages only through explicit page calls.
        UMConfigure.init(context, appKey, getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        UMConfigure.setLogEnabled(!AppConfig.isDebug)

        val strategy = CrashReport.UserStrategy(context)
        strategy.setAppChannel(getChannel())
        strategy.setAppVersion("1.0.0")
        // deviceUuid is already set here, because initSdkAsync finished initDeviceIds before this
        // callback ran.
        strategy.setDeviceID(PublicPrefs.deviceUuid)
        strategy.setDeviceModel(Build.BRAND.lowercase(Locale.getDefault()))
        CrashReport.initCrashReport(context, KeyProvider.getBuglyAppId(), !AppConfig.isDebug, strategy)
        // The cache size is 30 * 1024 = 30720.
        BuglyLog.setCache(30 * 1024)

        // This is a per-day counter; for example, the third cold start of a day reads 2, stores 3
        // and attaches "3" to crash reports.
        val dayOpen = PublicPrefs.getTodayTimes("DataCollection_appOpenTimes") + 1
        PublicPrefs.setTodayTimes("DataCollection_appOpenTimes", dayOpen)
        CrashReport.putUserData(Contexts.context, "今天冷启动次数", dayOpen.toString())
        callback?.onResult(null)
    }

  

    /**
     * The pending list plus the new model is copied into a snapshot, which is uploaded when it
     * reaches 30 entries or when more than flushIntervalMs has passed since the last flush. For
     * example, 29 pending plus 1 new gives 30, and all are sent. Because lastFlushTime starts at
     * 0, the first action after launch is uploaded at once.
     */
    private fun enqueueAction(model: ActionModel) {
        val snapshot: MutableList<ActionModel> = java.util.ArrayList()
        if (pendingActions.isNotEmpty()) {
            snapshot.addAll(pendingActions)
        }
        snapshot.add(model)
        if (snapshot.size > 29 || (System.currentTimeMillis() - lastFlushTime > flushIntervalMs && snapshot.isNotEmpty())) {
            pendingActions.clear()
            lastFlushTime = System.currentTimeMillis()
            // The snapshot is a separate list, so clearing pendingActions does not empty what is
            // uploaded.
            RequestClient.uploadBuriedPoints(snapshot)
        } else {
            // When no upload happens, only the new model is appended and the snapshot is
            // discarded.
            pendingActions.add(model)
        }
    }

    /**
     * 设备 ID 获取，优先级：
     * 1. OAID（全零或 "0" 视为无效）
     * 2. Android ID
     * 3. newKeyId（GUID）
     */
    private fun initDeviceIds() {
        val prefs = PublicPrefs
        // The Android ID and GUID are overwritten on every call, whatever was stored before.
        prefs.androidId = DeviceIdProvider.getAndroidID(Contexts.context)
        prefs.newKeyId = DeviceIdProvider.getGUID(Contexts.context)
        // The OAID is rejected when it is blank, equals "0" or contains the listed zero runs. The
        // Android ID is then used if it is non-blank, otherwise the GUID.
        if (prefs.oaid.isBlank() || prefs.oaid.contains("000-00000000") || prefs.oaid == "0"
            || prefs.oaid.contains("0000000000000000")
        ) {
            if (!prefs.androidId.isBlank()) {
                prefs.deviceUuid = prefs.androidId
            } else {
                prefs.deviceUuid = prefs.newKeyId
            }
        } else {
            prefs.deviceUuid = prefs.oaid
        }
    }

    /**
     * 统一事件追踪入口。
     *
     * @param type 1=广告 2=点击 3=视频
     * @param event 事件数据（Model 对象）
     */
    fun trackEvent(type: Int, event: Any) {
        val model = ActionModel()
        model.type = type
        // If the event class does not match the type, or the type is outside 1 to 3, the model is
        // still queued with only its type set.
        when (type) {
            1 -> if (event is AdvertEventModel) model.advertEventModel = event
            2 -> if (event is ClickEventModel) model.clickEventModel = event
            3 -> if (event is VideoEventModel) model.videoEventModel = event
        }
        enqueueAction(model)
    }

    /**
     * 立即提交所有待发送的埋点数据。
     *
     * <p>跳过批量等待直接发送到服务器。</p>
     */
    fun flushActions() {
        val snapshot: MutableList<ActionModel> = java.util.ArrayList()
        // The buffer is copied and cleared before upload, so later actions start a fresh batch.
        snapshot.addAll(pendingActions)
        pendingActions.clear()
        if (snapshot.isNotEmpty()) {
            RequestClient.uploadBuriedPoints(snapshot)
        }
        // The timestamp resets even when nothing was sent, which restarts the interval window.
        lastFlushTime = System.currentTimeMillis()
    }

    // ─── SDK 初始化相关(Public API) ───────────────────────────

    /**
     * 页面结束回调，目前不做任何处理。
     *
     * @param context 上下文
     */
    fun onPageEnd(context: Context) {
    }

    /**
     * 设置当前页面名称。
     *
     * @param context 上下文
     * @param pageName 页面名称
     */
    fun setPageName(context: Context, pageName: String) {
        this.pageName = pageName
        // Clearing the flag marks the newly named page as not yet counted.
        this.pageTracked = false
    }


    /**
     * 预初始化友盟；已同意隐私协议时直接初始化 SDK。
     */
    fun preInit() {
        // The suffix is set before any SDK work in this process.
        setWebViewDataSuffix()
        UMConfigure.preInit(AppGlobals.application, KeyProvider.getUmengAppKey(), getChannel())
        // Without consent only Umeng pre-init runs, so initSdk must be called later once the user
        // agrees.
        if (PublicPrefs.isAgreedUserPrivacy) {
            initSdk(AppGlobals.application)
        }
    }

    /**
     * 初始化 SDK：先准备设备标识，再初始化各 SDK。
     */
    fun initSdk(context: Context, callback: ResultCallback<Void>? = null) {
        // initSdks runs only from initSdkAsync's callback, so it always sees prepared device IDs;
        // v is always null.
        initSdkAsync(context){ v -> initSdks(context, callback, v) }
    }

    /**
     * 上报自定义错误类型。
     *
     * @param type 错误类型标识
     * @param message 错误详情
     */
    fun reportError(type: String, message: String) {
        // The message is wrapped as a Throwable; for example, ("net", "timeout") is reported as
        // "net: timeout".
        CrashReport.postCatchedException(Throwable("$type: $message"))
    }

    /**
     * 上报捕获的异常。
     *
     * @param t 异常对象
     */
    fun reportThrowable(t: Throwable) {
        // The stack trace is printed locally before it is sent to Bugly.
        t.printStackTrace()
        CrashReport.postCatchedException(t)
    }


    /**
     * 获取友盟渠道名称。
     */
    fun getChannel(): String {
        // The result is cached in memory. Sources are tried in order: the APK channel reader, saved prefs,
        // the manifest meta-data "channel_name", then the packer reader.
        if (channel.isBlank()) {
            val context = AppGlobals.application
            val ch = PackerChannelReader.getChannel(context) ?: ""
            if (!ch.isBlank()) {
                channel = ch
            }
            if (channel.isBlank()) {
                channel = PublicPrefs.channel
            }
            if (channel.isBlank()) {
                val appInfo = context.packageManager?.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA)
                channel = appInfo?.metaData?.getString("channel_name") ?: ""
            }
            if (channel.isBlank()) {
                // As the last resort the packer reader is tried again, and "offical" is used if it
                // is blank.
                channel = PackerChannelReader.getChannel(context)?.takeIf { !it.isBlank() } ?: "offical"
            }
            // The resolved channel is persisted only when prefs hold none, so a stored value is
            // never overwritten here.
            PublicPrefs.channel.also { existing ->
                if (existing.isBlank()) {
                    PublicPrefs.channel = channel
                }
            }
        }
        return channel
    }

    /**
     * 设置上次发送时间戳。
     */
    fun setLastFlushTime(time: Long) { lastFlushTime = time }

}

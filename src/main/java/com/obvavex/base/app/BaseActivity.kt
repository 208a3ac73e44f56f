/*
 * Provides the shared base for the app's screens. It pins portrait orientation and a font scale of
 * 1.0, registers the page in AppGlobals.activityStack on create and removes it when the page is
 * left, and forwards lifecycle events to analytics and to a Glide RequestManager that is created
 * on first request. A lazily built DefaultLifecycleObserver, keyed by the class name, holds video
 * views, disposables, coroutine scopes and message observers, and finish and back call disposeAll
 * on it. Cleanup runs through releaseResources, guarded by the finished flag. Helpers wrap
 * dialogs, the loading popup, toasts, the keyboard, permissions and status-bar styling.
 */
package com.obvavex.base.app

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.IntRange
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.jaeger.library.StatusBarUtil
import com.obvavex.base.R
import com.obvavex.base.components.MediaManager
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.RequestCodes
import com.obvavex.base.util.AppState
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.KeyboardUtils
import com.obvavex.base.util.StringUtils
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import kotlin.Triple
import kotlinx.coroutines.CoroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.dialog.ConfirmDialog
import app.dialog.LoadingPopup
import app.dialog.StrongDialog
import app.tracking.AppAnalytics
import com.obvavex.base.model.BaseObserver
import xyz.doikki.videoplayer.player.VideoView

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set true in onCreate, onResume and onActivityResult, and false in onStop and
     * releaseResources; isActive combines it with the finishing and destroyed checks.
     */
    private var visible = false
    val pageClassName: String = javaClass.name

    /**
     * When true and no custom name is set, the debug page name reported in onResume is an empty
     * string instead of the class name.
     */
    private var pageNameHidden = false
    private var pageName: String? = null
    /**
     * Wall-clock milliseconds of the most recent onPause.
     */
    private var pausedAt: Long = 0
    private var loadingPopup: LoadingPopup? = null
    /**
     * Once true, onCleanup, keyboard hiding and popup destruction are not repeated, and
     * obtainRequestManager returns null.
     */
    private var finished = false
    /**
     * Lazy, but onCreate registers it with the lifecycle, so it exists from creation onward.
     */
    private val lifecycleObserver by lazy {
        DefaultLifecycleObserver(pageClassName)
    }
    /**
     * Stays null until obtainRequestManager creates it, so every lifecycle forward below is
     * skipped for pages that never load images through it.
     */
    private var requestManager: RequestManager? = null
    /**
     * A single slot: a second permission request made before the first result arrives replaces the
     * earlier callback.
     */
    private var permissionCallback: ResultCallback<Boolean>? = null
    /**
     * Consumed once by onActivityResult, which clears the field before invoking it.
     */
    private var activityCallback: ResultCallback<Triple<Int, Int, Intent?>>? = null

    /**
     * A null view means the currently focused view's window is used after a 100 ms delay.
     */
    open fun hideKeyboard() {
        hideKeyboardDelayed(null, 100L)
    }

    /**
     * A delay of 0 hides the keyboard synchronously; any other value posts the work through
     * CommUtil.
     */
    fun hideKeyboardDelayed(view: View?, delay: Long) {
        if (delay == 0L) {
            hideKeyboardNow(view)
        } else {
            CommUtil.postDelayed(delay) { hideKeyboardNow(view) }
        }
    }

    private fun hideKeyboardNow(view: View?) {
        val manager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Without an explicit view, hiding happens only if the input method is active and
        // something has focus, using HIDE_NOT_ALWAYS; an explicit view uses flags 0.
        if (view == null && manager.isActive && currentFocus != null) {
            manager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } else if (view != null) {
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun setNameHidden(hidden: Boolean) {
        pageNameHidden = hidden
    }

    /**
     * Returns false in this class; onResume calls it on every resume and ignores the result.
     */
    open fun isLoginRequired(): Boolean {
        return false
    }

    fun addVideoTag(videoPlayer: VideoView, tag: String? = null) {
        // The overridden isDestroyed is also true while finishing, so a leaving page does not
        // register new players.
        if (isDestroyed) {
            return
        }
        lifecycleObserver.putVideoView(videoPlayer, tag)
    }

    /**
     * 清除资源
     */
    open fun onCleanup() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Marked visible before super, since results arrive as the page comes back to the front.
        visible = true
        super.onActivityResult(requestCode, resultCode, data)
        if (activityCallback != null) {
            val callback = activityCallback
            // Cleared before invoking, so the callback can store a new callback without it being
            // wiped afterwards.
            activityCallback = null
            callback?.onResult(Triple(requestCode, resultCode, data))
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        // Media is released on every pause, not only when the page closes.
        MediaManager.releaseAll()
        pausedAt = System.currentTimeMillis()
        if (requestManager != null) {
            requestManager!!.pauseRequests()
        }
        // In debug builds, the name reported on pause is always the simple class name, unlike the
        // custom name logic in onResume.
        if (AppConfig.isDebug) {
            AppAnalytics.setPageName(this, javaClass.simpleName)
        }
    }

    /**
     * Sets custom page name
     */
    fun setCustomPageName(name: String?) {
        pageName = name
    }

    override fun onResume() {
        super.onResume()
        visible = true
        if (requestManager != null) {
            requestManager!!.resumeRequests()
        }
        MobclickAgent.onPageStart(javaClass.simpleName)
        isLoginRequired()
        if (AppConfig.isDebug) {
            // Examples: pageName "Home" gives "Home"; a null or empty pageName with pageNameHidden
            // gives ""; otherwise the fully qualified class name is used.
            var name: String = ""
                name = if (pageName == null || pageName!!.isEmpty()) {
                    if (pageNameHidden) {
                        ""
                    } else {
                        javaClass.name
                    }
                } else {
                    pageName!!
                }
            AppAnalytics.setPageName(this, name)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Every resource lookup for this activity goes through the wrapped context, so its font
        // scale is fixed.
        super.attachBaseContext(if (newBase != null) fixContextWithTextSize(newBase) else null)
    }

    private fun fixContextWithTextSize(context: Context): Context {
        val resources: Resources = context.getResources()
        val configuration: Configuration = resources.getConfiguration()
        // Forcing fontScale to 1.0 stops the system font-size setting from scaling sp text in this
        // page.
        configuration.fontScale = 1.0f
        return context.createConfigurationContext(configuration)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // For translucent or floating windows, the orientation is fixed before super.onCreate, and
        // the portrait request below is then skipped by the setRequestedOrientation override.
        if (AppState.isTranslucentOrFloating(this)) {
            AppState.fixOrientation(this)
        }
        super.onCreate(savedInstanceState)
        // 设置 Activity 方向 禁止转变方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        visible = true
        // 将 Activity 添加到栈中
        AppGlobals.activityStack.addActivity(this)
        AppState.onActivityCreated()
        getLifecycle().addObserver(lifecycleObserver)
        // 设置底部导航栏颜色
        setNavigationBarColorRes(R.color.main_0c0b)
    }

    override fun isDestroyed(): Boolean {
        // Treats a finishing page as destroyed, so every isDestroyed check in this class also
        // rejects pages that are closing.
        val isDestroyed = super.isDestroyed()
        val isFinishing = super.isFinishing()
        return isDestroyed || isFinishing
    }

    /**
     * Checks activity is active
     *
     * @return Checking result
     */
    fun isActive(): Boolean {
        // True only between becoming visible and onStop or cleanup, and never while finishing.
        return visible && !isFinishing && !isDestroyed
    }

    fun isNotDestroyed(): Boolean {
        return !isDestroyed
    }

    override fun onBackPressed() {
        // An active page releases its resources and disposables before the default back handling;
        // otherwise finish is called, which does the same release itself.
        if (isActive()) {
            releaseResources()
            lifecycleObserver.disposeAll()
            super.onBackPressed()
        } else {
            finish()
        }
    }

    override fun finish() {
        // Resources and observer subscriptions are released before the framework finishes the
        // activity.
        releaseResources()
        lifecycleObserver.disposeAll()
        super.finish()
    }

    /**
     * Can run several times (back, finish and onDestroy). The finished flag limits cleanup hooks
     * to the first run, while stack removal and callback clearing repeat each time.
     */
    private fun releaseResources() {
        try {
            if (!finished) {
                onCleanup()
                hideKeyboard()
                if (loadingPopup != null) {
                    loadingPopup!!.destroy()
                }
            }
            AppGlobals.activityStack.removeActivity(this)
            activityCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finished = true
        visible = false
    }

    override fun onDestroy() {
        releaseResources()
        // Glide requests are torn down only if a manager was created.
        if (requestManager != null) {
            requestManager!!.onDestroy()
        }
        super.onDestroy()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (requestManager != null) {
            requestManager!!.onTrimMemory(level)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (requestManager != null) {
            requestManager!!.onLowMemory()
        }
    }

    override fun onStart() {
        super.onStart()
        if (requestManager != null) {
            requestManager!!.onStart()
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Requests from translucent or floating windows are dropped, and exceptions from the
        // framework call are ignored.
        if (AppState.isTranslucentOrFloating(this)) {
            return
        }
        try {
            super.setRequestedOrientation(requestedOrientation)
        } catch (ignore: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        if (requestManager != null) {
            requestManager!!.onStop()
        }
        // Cleared after super.onStop, so isActive is false while the page is in the background.
        visible = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reports true only when the arrays match in size, are non-empty and every entry is
        // granted. For example, [GRANTED, DENIED] gives false, and an empty result from an
        // interrupted request gives false. The stored callback is not cleared.
        if (requestCode == RequestCodes.REQUEST_PERMISSION) {
            if (permissions.size == grantResults.size && grantResults.isNotEmpty()) {
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionCallback?.onResult(false)
                        return
                    }
                }
                permissionCallback?.onResult(true)
                return
            }
            permissionCallback?.onResult(false)
        }
    }

    /**
     * 页面未销毁时返回图片请求管理器，必要时创建
     */
    fun obtainRequestManager(): RequestManager? {
        // Returns null once the page is finishing, destroyed or already cleaned up.
        if (isDestroyed || finished) {
            return null
        }
        if (requestManager == null) {
            // Glide.with(this) ties requests to this activity, and the lifecycle overrides above
            // also forward events to it.
            requestManager = Glide.with(this)
        }
        return requestManager
    }

    fun showToast(message: String?) {
        // Null messages are ignored, and nothing is shown once the page is finishing.
        if (message == null) {
            return
        }
        if (isNotDestroyed()) {
            AppUtils.showToast(message)
        }
    }

    fun startLoading(cancelable: Boolean = false) {
        // One popup is reused for the whole page and destroyed in releaseResources.
        if (loadingPopup == null) {
            loadingPopup = LoadingPopup(this)
        }
        if (loadingPopup != null) {
            loadingPopup!!.show(cancelable)
        }
    }

    fun stopLoading() {
        if (loadingPopup != null) {
            loadingPopup!!.dismiss()
        }
    }

    fun showTitleDialog(
        title: String,
        message: CharSequence,
        positive: String = "确定",
        negative: String = "取消",
        autoDismiss: Boolean = true,
        callback: ResultCallback<Boolean>? = null
    ) {
        // ConfirmDialog takes negative before positive, which is the reverse of this method's
        // parameter order.
        ConfirmDialog(this, title, message, negative, positive, autoDismiss, callback).show()
    }

    /**
     * Ties the scope to this page: it is cancelled when the page is destroyed.
     */
    fun bindScope(scope: CoroutineScope) {
        // Cancellation is handled by the lifecycle observer.
        lifecycleObserver.bindScope(scope)
    }

    fun unbindObserver(observer: BaseObserver<*>) {
        lifecycleObserver.removeDisposable(observer)
    }

    fun setNavigationBarColorRes(@ColorRes colorResId: Int) {
        window.navigationBarColor = AppUtils.getColor(colorResId)
    }

    val coroutineScope: CoroutineScope?
        get() = lifecycleObserver.newScope()

    fun registerDelegate(msgId: Int, delegate: NavigationHelper.ObserverCallback) {
        // Wraps a single id so both registration paths share one check.
        registerDelegates(intArrayOf(msgId), delegate)
    }

    fun registerDelegates(msgIds: IntArray, delegate: NavigationHelper.ObserverCallback) {
        // Registration is ignored once the page is finishing or destroyed.
        if (!isDestroyed) {
            lifecycleObserver.observeIds(msgIds, delegate)
        }
    }

    /**
     * 显示正式提示框
     *
     * @param message 消息内容
     */
    fun showStrongDialog(message: CharSequence, callback: ResultCallback<Void?>? = null) {
        // Uses the default "确定" button and closes the dialog on click.
        showStrongDialog("确定", message, true, callback)
    }

    /**
     * 显示正式提示框
     *
     * @param positive    确定键文本
     * @param message     消息内容
     * @param dismissOnClick  点击确定键后是否自动关闭
     */
    fun showStrongDialog(
        positive: String = "确定", message: CharSequence, dismissOnClick: Boolean = true,
        callback: ResultCallback<Void?>? = null
    ) {
        // Whatever value the dialog passes, invokeVoidCallback always reports null to the caller.
        val dialog = StrongDialog(
            this, message, positive, dismissOnClick
        ) { aVoid: Void? -> invokeVoidCallback(callback, aVoid) }
        dialog.show()
    }

    /**
     * 设置状态栏透明度 0-255
     *
     * @param statusBarView 状态View
     * @param alpha         0-255
     * @param whiteMode     是否白色默认黑色
     */
    fun setStatusBarAlphaForView(
        statusBarView: View,
        @IntRange(from = 0, to = 255) alpha: Int = 0,
        whiteMode: Boolean = true
    ) {
        // On API 23 and above, whiteMode true lays out full screen and stable without the light
        // flag, so icons stay light. false sets LIGHT_STATUS_BAR for dark icons. Below API 23 only
        // the alpha is applied.
        StatusBarUtil.setTranslucentForImageView(this, alpha, statusBarView)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (whiteMode) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                window.decorView
                    .systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }

    fun bindObserverDisposable(
        observer: BaseObserver<*>,
        disposable: Disposable
    ) {
        // Bindings made after the page starts finishing are dropped rather than kept by the
        // observer.
        if (isDestroyed) {
            return
        }
        lifecycleObserver.bindDisposable(observer, disposable)
    }

    /**
     * 设置状态栏透明
     */
    fun setStatusBarTransparentView(statusBarView: View, whiteMode: Boolean) {
        // The same as setStatusBarAlphaForView with alpha 0.
        StatusBarUtil.setTranslucentForImageView(this, 0, statusBarView)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (whiteMode) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }

    fun setStatusBarColorWithTheme(color: Int, isLightTheme: Boolean) {
        // The colour is applied with alpha 0, and icon brightness follows setLightStatusBar.
        StatusBarUtil.setColor(this, color, 0)
        setLightStatusBar(isLightTheme)
    }

    fun checkAudioPermissions(
        requestAgain: Boolean = false,
        callback: ResultCallback<Boolean>?
    ) {
        // No message is passed, so a silent denial shows no toast.
        checkAndRequestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO),
            requestAgain,
            null,
            callback
        )
    }

    fun showKeyboard(view: EditText, delay: Long = 100L) {
        // Posted on the EditText's own queue, so it runs after the delay even if the call is made
        // during layout.
        view.postDelayed({ KeyboardUtils.showKeyboard(this@BaseActivity, view) }, delay)
    }

    private fun invokeVoidCallback(callback: ResultCallback<Void?>?, value: Void?) {
        // The value argument is ignored, and the callback always receives null.
        callback?.onResult(null)
    }

    val contentView: View
        /**
         * 获取当前contentView
         *
         * @return View 根布局
         */
        get() {
            // Returns the first child of android.R.id.content, which is the root of the layout set
            // with setContentView.
            val content = findViewById<ViewGroup>(android.R.id.content)
            return content.getChildAt(0)
        }

    fun setStatusBarColorOnly(statusBarColor: Int) {
        StatusBarUtil.setColor(this, statusBarColor, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )
            // Replaces all other systemUiVisibility flags with LIGHT_STATUS_BAR only, giving dark
            // status icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun setupWindowInsets() {
        val rootView = window.decorView
        // Drops the top inset so content draws under the transparent status bar, while the sides
        // and bottom keep their padding.
        rootView.setOnApplyWindowInsetsListener { view: View, insets: WindowInsets ->
            applyHorizontalInsets(view, insets)
        }
        // 确保请求应用 insets
        ViewCompat.requestApplyInsets(rootView)
        // 设置状态栏透明
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
    }

    fun setLightStatusBar(isLightTheme: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLightTheme) {
                // The mapping is reversed from what the parameter name suggests: true clears every
                // flag, giving light icons, and false sets LIGHT_STATUS_BAR, giving dark icons.
                window.decorView.systemUiVisibility = 0
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    private fun applyHorizontalInsets(view: View, insets: WindowInsets): WindowInsets {
        // Example: insets of left 0, top 72, right 0 and bottom 48 come back as 0, 0, 0 and 48.
        val modifiedInsets: WindowInsets = view.onApplyWindowInsets(insets)
        // 保留左右和底部的 insets，顶部置为 0
        return modifiedInsets.replaceSystemWindowInsets(
            modifiedInsets.systemWindowInsetLeft,
            0,
            modifiedInsets.systemWindowInsetRight,
            modifiedInsets.systemWindowInsetBottom // 保持底部的 inset 不变
        )
    }

    fun checkStoragePermissions(
        requestAgain: Boolean = false,
        showDialog: Boolean = true,
        callback: ResultCallback<Boolean>?
    ) {
        var message: String? = null
        // A toast is shown on silent denial only when showDialog is true.
        if (showDialog) {
            message = "没有文件存储权限，请在设置中开启"
        }
        checkAndRequestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            requestAgain,
            message,
            callback
        )
    }

    private fun checkAndRequestPermissions(
        permissions: Array<String>, requestAgain: Boolean, message: String?,
        callback: ResultCallback<Boolean>?
    ) {
        // Flow: a finishing page reports false. If no permission is missing, the result is true.
        // Otherwise the system is asked only when requestAgain is set or the "permissions_"
        // preference for the missing set is true; else the result is false and the optional
        // message is shown.
        if (isDestroyed) {
            callback?.onResult(false)
            return
        }

        val permissionsToRequest: MutableList<String> = ArrayList()
        for (permission in permissions) {
            // 检查每个权限是否已经授予
            val isNeedRequest = (ContextCompat.checkSelfPermission(
                AppUtils.context, permission
            ) != PackageManager.PERMISSION_GRANTED)
            if (isNeedRequest) {
                permissionsToRequest.add(permission)
            }
        }
        if (!permissionsToRequest.isEmpty()) {
            // The key depends on which permissions are missing. For example, if both storage
            // permissions are missing, it is
            // "android.permission.READ_EXTERNAL_STORAGE&android.permission.WRITE_EXTERNAL_STORAGE".
            val key: String = StringUtils.join(permissionsToRequest, "&")
            if (requestAgain || PublicPrefs.getBoolean("permissions_$key")) {
                // 请求权限
                permissionCallback = callback
                ActivityCompat.requestPermissions(
                    this, permissionsToRequest.toTypedArray<String>(), RequestCodes.REQUEST_PERMISSION
                )
            } else {
                callback?.onResult(false)
                // 显示提示
                if (message != null && !message.isBlank()) {
                    showToast(message)
                }
            }
        } else {
            callback?.onResult(true)
        }
    }

    fun getContext(): Context {
        return this
    }

    private class DialogResultCallback(private val callback: ResultCallback<Boolean>?) :
        ConfirmDialog.Callback() {
        override fun onCancel() {
            if (callback != null) {
                callback.onResult(false)
            }
        }

        override fun onConfirm() {
            if (callback != null) {
                callback.onResult(true)
            }
        }
    }

    fun showDefaultConfirmDialog(message: CharSequence, callback: ResultCallback<Boolean>?) {
        // A confirm dialog with default buttons that closes on click.
        showConfirmDialog("确定", "取消", message, true, callback)
    }

    fun showConfirmDialog(
        positive: String = "确定",
        negative: String = "取消",
        message: CharSequence,
        autoDismiss: Boolean = true,
        callback: ResultCallback<Boolean>? = null
    ) {
        // Uses an empty title, and ConfirmDialog takes the negative label before the positive one.
        val dialog = ConfirmDialog(
            this, "",
            message, negative, positive, autoDismiss, DialogResultCallback(callback)
        )
        dialog.show()
    }

    fun releaseVideoViews() {
        // Delegates to the observer that holds players registered through addVideoTag.
        lifecycleObserver.releaseVideoViews()
    }
}

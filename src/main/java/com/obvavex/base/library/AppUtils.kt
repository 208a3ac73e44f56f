/*
 * Holds app-wide helpers in one singleton. They cover screen metrics, unit conversion, resources
 * and bitmaps, the clipboard, toasts, image loading, opening notification settings and finding the
 * hosting or top activity. State is read from the Application held by AppGlobals when the object
 * is first touched, so it must not be used before that application is set. The current activity
 * comes from AppGlobals' activity stack and feeds the toast, image and settings helpers. Network
 * type, real screen height and status bar height are computed lazily and cached in private fields.
 */
package com.obvavex.base.library

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obvavex.base.R
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.util.AppState
import com.obvavex.base.util.CustomToast
import com.obvavex.base.util.StringUtils
import com.bumptech.glide.RequestManager

/**
 * Global utility facade for app-wide helpers (resources, UI, clipboard, activities).
 */
object AppUtils {
    @JvmStatic
    val context: Application = AppGlobals.application
    /**
     * Read once at initialisation, so screenHeight, screenWidth and density below keep the values
     * from that moment.
     */
    private val displayMetrics: DisplayMetrics = context.resources.displayMetrics

    /**
     * Zero means not yet measured; a measured zero is looked up again on every access.
     */
    private var cachedStatusBarHeight = 0

    private var cachedRealScreenHeight = 0

    /**
     * Stays blank until a wifi or cellular transport is seen, and then keeps that value for the
     * life of the process.
     */
    private var networkType: String = ""

    /**
     * Unwraps a Context to find the hosting Activity.
     */
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var context = context
        var depth = 0
        while (context is ContextWrapper) {
            // Stops after ten wrapper levels and returns null, so a deep or looping baseContext
            // chain cannot spin forever.
            if (++depth > 10) break
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Returns the hosting BaseActivity if available.
     */
    @JvmStatic
    fun getBaseActivity(context: Context): BaseActivity? =
        getActivity(context) as? BaseActivity

    /**
     * True when the hosting Activity exists and is neither finishing nor destroyed.
     */
    @JvmStatic
    fun isActivityAlive(context: Context?): Boolean {
        val activity = getActivity(context)
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * Like [isActivityAlive], but lets a BaseActivity report its own state.
     */
    @JvmStatic
    fun isActivityUsable(context: Context?): Boolean {
        val activity = getActivity(context)
        // For a BaseActivity the answer comes from its own isNotDestroyed instead of the framework
        // flags.
        return activity != null && if (activity is BaseActivity) activity.isNotDestroyed()
        else !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * The current foreground activity tracked by the activity stack.
     */
    @JvmStatic
    val currentActivity: BaseActivity?
        get() = AppGlobals.activityStack.getTopActivity()

    /**
     * Current activity's request manager (if any).
     */
    @JvmStatic
    val currentImageManager: RequestManager?
        get() = currentActivity?.obtainRequestManager()

    /**
     * Find a BaseActivity by its class name in the managed stack.
     */
    @JvmStatic
    fun getActivity(className: String): BaseActivity? {
        return AppGlobals.activityStack.getActivityByName(className)
    }

    /**
     * Find a BaseActivity by class in the managed stack.
     */
    @JvmStatic
    fun getActivity(clazz: Class<out BaseActivity>): BaseActivity? {
        return AppGlobals.activityStack.getActivity(clazz)
    }

    /**
     * Clears clipboard content while respecting app state, using API-specific APIs.
     */
    fun clearClipboard() {
        // Does nothing while AppState reports the app as not active.
        if (!AppState.isActive()) return
        try {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // API 28 and later can clear the clip. Earlier versions overwrite it with an empty
            // plain-text clip instead.
            if (Build.VERSION.SDK_INT >= 28) {
                cm?.clearPrimaryClip()
            } else {
                cm?.setPrimaryClip(ClipData.newPlainText("", ""))
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
     * 10.3dp at density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21.
     */
    fun dpToPx(dp: Float): Int {
        val scale: Float = displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Uses scaledDensity, so the result follows the user's font scale as well as screen density.
     */
    fun spToPx(sp: Float): Int {
        val scale: Float = displayMetrics.scaledDensity
        return (sp * scale + 0.5f).toInt()
    }

    fun getBitmap(resId: Int): Bitmap {
        return BitmapFactory.decodeResource(context.resources, resId)
    }

    /**
     * An Int is decoded as a resource id, and a local file URL as a file path. Anything else is
     * opened as an asset path. Any exception, such as a missing asset, yields null.
     */
    fun loadBitmap(path: Any): Bitmap? {
        try {
            return if (path is Int) {
                BitmapFactory.decodeResource(context.resources, path)
            } else if (StringUtils.isLocalFileUrl(path.toString())) {
                BitmapFactory.decodeFile(path.toString())
            } else {
                context.assets.open(path.toString()).use { istr -> BitmapFactory.decodeStream(istr) }
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Copy raw text into the system clipboard.
     */
    fun copyToClipboard(text: String, label: String? = null) {
        try {
            // A failure, including a failed cast, is swallowed and the clipboard is left
            // unchanged.
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText(label, text))
        } catch (_: Exception) {
        }
    }

    /**
     * Best effort hide of the current BaseActivity loading UI.
     */
    fun hideLoading() {
        // Does nothing when no activity is on the stack.
        currentActivity.let {
            it?.stopLoading()
        }
    }

    /**
     * Returns clipboard text when the app is active; otherwise null.
     */
    fun getClipboardText(): String? {
        if (!AppState.isActive()) return null
        try {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = cm?.primaryClip
            // Only the first item is read; a non-text item gives null.
            if (clip != null && clip.itemCount > 0) {
                val text = clip.getItemAt(0)?.text
                return text?.toString()
            }
        } catch (_: Exception) {
        }
        return null
    }

    fun getString(resId: Int): String = context.getString(resId)

    fun getColor(colorResId: Int): Int = ContextCompat.getColor(context, colorResId)

    fun getDrawable(drawableResId: Int): Drawable? = ContextCompat.getDrawable(
        context, drawableResId
    ).let {
        // Falls back to the transparency mipmap when the requested drawable is null; the !! throws
        // if that fallback is also missing.
        if (it == null) ContextCompat.getDrawable(
            context, R.mipmap.ic_transparency
        )!! else it
    }

    // Cached once a wifi or mobile data connection has been detected
    val net: String
        get() {
            // Once wifi or mobile data has been found, the cached value is returned without
            // querying again.
            if (!networkType.isNullOrBlank()) return networkType
            val connManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Returns the cached, possibly blank, value when there is no active network or no
                // capabilities. Below API 23 nothing is detected.
                val network = connManager.activeNetwork ?: return networkType
                val nc = connManager.getNetworkCapabilities(
                    network
                ) ?: return networkType
                return when {
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        networkType = "wifi"
                        networkType
                    }

                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        networkType = "mobileData"
                        networkType
                    }

                    else -> {
                        networkType
                    }
                }
            }
            return networkType
        }

    /**
     * Captured once from displayMetrics, which may exclude system bars; realScreenHeight uses the
     * real display metrics.
     */
    val screenHeight: Int = displayMetrics.heightPixels

    val realScreenHeight: Int
        get() {
            if (cachedRealScreenHeight == 0) {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                // getRealMetrics reports the full display height including system decorations, and
                // the result is cached after the first nonzero reading.
                windowManager.defaultDisplay.getRealMetrics(dm)
                cachedRealScreenHeight = dm.heightPixels
            }
            return cachedRealScreenHeight
        }

    val screenWidth: Int = displayMetrics.widthPixels


    val statusBarHeight: Int
        get() {
            if (cachedStatusBarHeight == 0) {
                val res = context.resources
                // Looks up the platform dimen by name at runtime, then converts it to pixels.
                val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
                cachedStatusBarHeight = res.getDimensionPixelSize(resourceId)
            }
            return cachedStatusBarHeight
        }

    private val density: Float = displayMetrics.density

    fun showToastIfNotEmpty(msg: String?) {
        if (!msg.isNullOrBlank()) showToast(msg)
    }

    fun openNotificationSettings() {
        val intent: Intent = Intent()

        // Both branches use ACTION_APP_NOTIFICATION_SETTINGS. Only API 26 and later use the
        // documented package extra; older versions pass app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, currentActivity?.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", currentActivity?.getPackageName());
            intent.putExtra("app_uid", currentActivity?.applicationInfo?.uid);
        }
        // NEW_TASK lets the intent start even though it is built independently of the activity.
        // Nothing launches if no activity is current.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        currentActivity?.startActivity(intent);
    }

    fun loadImage(
        url: String?,
        view: ImageView,
        round: Boolean = false,
        defSize: Int = dpToPx(50F),
        defDrawable: Int = R.mipmap.ic_default_avatar
    ) {
        loadImageWith(currentImageManager, url, view, round, defSize, defDrawable)
    }

    fun loadImageWith(
        requestManager: RequestManager?,
        url: String?,
        view: ImageView,
        round: Boolean = false,
        defSize: Int = dpToPx(50F),
        defDrawable: Int = R.mipmap.ic_default_avatar
    ) {
        // With no request manager, for example when no activity is on the stack, the view is left
        // untouched.
        requestManager?.let {
            if (round) {
                // The URL is rewritten with defSize as both width and height before loading. By
                // default that is 50dp converted to pixels, and round requests are circle-cropped.
                it.load(StringUtils.resizeImageUrl(url, defSize, defSize))
                    .circleCrop()
                    .placeholder(defDrawable)
                    .into(view)
            } else {
                it.load(StringUtils.resizeImageUrl(url, defSize, defSize))
                    .placeholder(defDrawable)
                    .into(view)
            }
        }
    }

    fun loadVideoCover(url: String?, view: ImageView) {
        // The video placeholder is shown both while loading and on error.
        currentImageManager?.load(url)?.placeholder(R.mipmap.ic_default_video)
            ?.error(R.mipmap.ic_default_video)?.into(view)
    }

    @JvmOverloads
    fun showToast(text: String, gravity: Int = Gravity.CENTER) {
        val activity = currentActivity
        // Prefers the top activity so the toast layout inflates with its theme, and falls back to
        // the Application.
        val context: Context = (if (activity != null) activity else this.context)
        val view = LayoutInflater.from(context).inflate(R.layout.toast_simple, null) as TextView
        view.text = text
        val toast = CustomToast(context)
        toast.setGravity(gravity, 0, 0)
        // Texts longer than seven characters get LENGTH_LONG. For example, an eight-character
        // message stays longer and a seven-character one uses LENGTH_SHORT.
        toast.setDuration(if (text.length > 7) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        toast.view = view
        toast.show()
    }
}

/*
 * Hosts an in-app browser screen. start checks a click guard and passes the url and share flag as
 * extras. onCreate rejects urls that fail the http check, then initWebView configures settings,
 * long-press image saving, the page, chrome and download clients, and last setupCookies, whose
 * cookie-reset callback is what actually loads the page. Navigations with the luoshen scheme are
 * handled in-app by ShareWebViewClient, either through fixed hosts or by passing the host and
 * query to ServiceManager.dispatchWebScheme. The fileCallback field links FileChooserChromeClient
 * to onActivityResult: it holds the page's pending file request until the chooser answers, and is
 * cleared after each answer.
 */
package com.obvavex.base.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.daohen.social.wx.library.WxProvider
import com.obvavex.base.R
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.AccountManager
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.UserManager
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.GsonUtils
import com.obvavex.base.util.StringUtils

import app.ui.binding.WebViewBinding

import app.module.ServiceManager

import com.bumptech.glide.request.target.SimpleTarget

import com.bumptech.glide.request.transition.Transition

import org.json.JSONObject

/**
 * 内置浏览器；可长按保存图片
 */
class WebViewActivity : BaseActivity() {

    companion object {

        /**
         * 跳转到内置游览器.
         */
        fun start(context: Context, url: String, isShare: Boolean = false) {
            // When CommUtil.canClick returns false, nothing is started and the caller gets no
            // signal.
            if (!CommUtil.canClick()) {
                return
            }
            val intent = Intent(context, WebViewActivity::class.java)
            // The keys "url" and "isShare" must match what onCreate reads; a missing url becomes
            // an empty string there and fails the http check.
            intent.putExtra("url", url)
            intent.putExtra("isShare", isShare)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: WebViewBinding

    private var shareEnabled = false // 标题栏是否有分享按钮
    /**
     * Starts false and is set false again before the file chooser opens, so coming back from the
     * chooser does not run onRestart's reload.
     */
    private var reloadOnRestart = false // 从后台到前台是否要刷新网页
    /**
     * Holds the page's pending file-chooser request between onShowFileChooser and
     * onActivityResult; null means no request is waiting.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * The url from the intent. setupCookies uses it both to scope the login cookies and as the
     * address it loads.
     */
    private var url = "" // 当前页面网址
    private var sharePhoto = ""  // 分享图标地址
    private var shareTitle = "嘿呦~，快来看看这个活动乜~"  // 分享标题
    private var shareContent = "来看剧场福利大放送" // 分享内容
    private var shareUrlOther = "" // 分享网址

    /**
     * Request code that onActivityResult matches to recognise the chooser's answer.
     */
    val fileChooserRequestCode = 100
    private val webViewClient = ShareWebViewClient()
    private val chromeClient = FileChooserChromeClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColorWithTheme(AppUtils.getColor(R.color.white), false)

        url = intent.getStringExtra("url") ?: ""
        shareEnabled = intent.getBooleanExtra("isShare", false)

        // On failure the activity stays open but empty: no refresh delegate is registered, and
        // initWebView never runs, so nothing is configured or loaded.
        if (!StringUtils.isHttpUrl(url)) {
            showToast("数据加载失败")
            return
        }

        // Lets other screens trigger a reload of this page through the UI_WEBVIEW_REFRESH event.
        this.registerDelegate(NavigationHelper.UI_WEBVIEW_REFRESH) { _, _ ->
            binding.webView.reload()
        }

        initWebView()
    }

    override fun onRestart() {
        super.onRestart()
        if (reloadOnRestart) {
            binding.webView.reload()
        }
    }

    override fun onBackPressed() {
        // Back walks the WebView's own history first and closes the screen only when there is no
        // earlier page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Teardown blanks the page, detaches the view (the safe cast tolerates an already detached
        // view), stops loading, turns off JavaScript and clears history and children, then
        // destroys the WebView before super.onDestroy.
        binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        (binding.webView.parent as ViewGroup?)?.removeView(binding.webView)
        binding.webView.stopLoading()
        binding.webView.settings.javaScriptEnabled = false
        binding.webView.clearHistory()
        binding.webView.removeAllViews()
        binding.webView.destroy()
        super.onDestroy()
    }

    /**
     * 获取本地存储的额外数据
     */
    fun getExtraInfo(callback: ResultCallback<JSONObject?>) {
        // evaluateJavascript returns the result as JSON text, so a missing item arrives as the
        // 4-character text null, fails the length-over-10 test, and the callback receives null.
        binding.webView.evaluateJavascript("window.localStorage.getItem('extraInfo');") {
            callback.onResult(if (it != null && it.length > 10) GsonUtils.parseJsonObject(it) else null)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {

        if (shareEnabled) {
            binding.shareButton.visibility = View.VISIBLE
            binding.shareButton.setOnClickListener {
                // This local shadows the field: it is the page currently shown, which differs from
                // the intent url after in-page navigation.
                val url = binding.webView.url
                // Share fields other than the url are sent exactly as stored in this activity's
                // share fields.
                ServiceManager.dispatchWebScheme(
                    "localHostShareFromButton", mapOf(
                        "url" to (url ?: ""),
                        "sharePhoto" to sharePhoto,
                        "shareTitle" to shareTitle,
                        "shareContent" to shareContent,
                        "shareUrlOther" to shareUrlOther,
                    )
                )
            }
        }
        binding.backButton.setOnClickListener { onBackPressed() }

        // 背景色
        binding.webView.setBackgroundColor(AppUtils.getColor(R.color.transparent))

        val webSettings = binding.webView.settings
        webSettings.allowFileAccess = true
        webSettings.loadsImagesAutomatically = true
        // JavaScript and DOM storage must stay on: getExtraInfo reads window.localStorage through
        // evaluateJavascript.
        webSettings.javaScriptEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.useWideViewPort = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportZoom(true) // support zoom
        webSettings.builtInZoomControls = true // builtin zoom controls

        // Appends fixed app tokens to the WebView's default user agent, so every request made by
        // this WebView carries them.
        val ua = "${webSettings.userAgentString} GuJi/V1.0.0 ReleaseDate/20230829"
        if (StringUtils.hasNonBlankText(ua)) {
            webSettings.userAgentString = ua
        }

        // Every load skips the cache, so each reload fetches fresh content.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

        // 启用长按保存图片功能
        setupLongClick()

        // 设置代理
        binding.webView.webViewClient = webViewClient
        // The chrome client has to be installed for onShowFileChooser to receive the page's file
        // inputs.
        binding.webView.webChromeClient = chromeClient
        binding.webView.setDownloadListener(FileDownloadListener())

        // 添加cookie
        setupCookies()
    }

    /**
     * 配置Cookie的关键数据；需要在页面加载之前处理好
     */
    private fun setupCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // removeAllCookies runs asynchronously, so setting cookies and loading the page both
        // happen inside its callback; loading outside it could send the request before the old
        // cookies are gone and the new ones are set.
        cookieManager.removeAllCookies {
            // The user's id and token go only to the app's own hosts.
            val ownHosts = listOf(AppConfig.getWebHost(), AppConfig.getApiHost(), AppConfig.getUserHost(),
                AppConfig.getWealthHost(), AppConfig.getBladeHost(), AppConfig.getMiniHost()).map { Uri.parse(it).host }
            // Only an exact host match gets the uid and token cookies; a page on any other host
            // still loads, just without them.
            if (Uri.parse(url).host in ownHosts) {
                cookieManager.setCookie(url, "_cl_uid_=" + AccountManager.uid)
                cookieManager.setCookie(url, "_cl_token_=" + AccountManager.accessToken)
            }
            // Flushes the new cookies to storage before the page request goes out.
            cookieManager.flush()
            // Matches the text anywhere in the url. Such pages are POSTed the profile form; every
            // other url is loaded with GET after each foot_print_uid in it is replaced by the
            // account uid.
            if (url.contains("support.qq.com")) {
                // 腾讯客服中心跳转的；需要使用 post方式
                val nick = Uri.encode(UserManager.userInfo.nickName)
                val openid = UserManager.userId.toString()
                val clientInfo = Uri.encode("${Build.BRAND}-${Build.DEVICE}-${Build.MODEL}")
                val netType = CommUtil.getNetworkType(this)
                val os = "Android"
                val osVersion = Uri.encode(Build.VERSION.RELEASE)
                val clientVersion = "1.0.0"
                val customInfo = Uri.encode("channel:${PublicPrefs.channel}")
                val batchId = PublicPrefs.appBatchId

                // Nickname, device info, OS version and custom info are URI-encoded; openid,
                // netType, batchId and the fixed values are inserted as they are.
                val query =
                    "nickname=${nick}&avatar=https://txc.qq.com/static/desktop/img/products/def-product-logo.png&openid=${openid}" +
                            "&clientInfo=${clientInfo}&clientVersion=${clientVersion}&os=${os}&osVersion=${osVersion}" +
                            "&netType=${netType}&customInfo=${customInfo}&batchId=${batchId}"

                // postUrl sends the query text as the POST body of the request to url.
                binding.webView.postUrl(url, query.toByteArray())
            } else {
                // 普通页面的网页地址替换
                binding.webView.loadUrl(url.replace("foot_print_uid", AccountManager.uid.toString()))
            }
        }
    }

    /**
     * 配置长按图标保存
     */
    private fun setupLongClick() {
        // Returning true consumes the long press only for image hits; any other target falls
        // through to default handling.
        binding.webView.setOnLongClickListener {
            val result = binding.webView.hitTestResult
            if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 检查权限
                checkStoragePermissions(requestAgain = false, showDialog = false) {
                    if (it) {
                        // A data url such as data:image/png;base64,<payload> splits into two
                        // parts, and array[1] is the base64 payload decoded below.
                        val array = result.extra!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (array.isEmpty()) return@checkStoragePermissions
                        // Anything that is not a multi-part data url is treated as an image
                        // address and loaded with Glide, without a disk cache, into BitmapTarget,
                        // which saves it.
                        if (array.size > 1 && result.extra!!.startsWith("data:")) {
                            // base64编码的图片
                            val bytes = Base64.decode(array[1], Base64.DEFAULT)
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            CommUtil.saveBitmapToAlbum(this, bitmap)
                        } else {
                            // 图片地址
                            obtainRequestManager()?.asBitmap()?.diskCacheStrategy(DiskCacheStrategy.NONE)
                                ?.load(result.extra)?.into(BitmapTarget(this))
                        }
                    } else {
                        showToast("没有相册访问权限，请在设置中开启")
                    }
                }
                true
            } else {
                false
            }
        }
    }

    private inner class ShareWebViewClient : WebViewClient() {

        /**
         * Only the shareText key is read; optString gives an empty string when the key is missing,
         * so nothing is shared then.
         */
        private fun shareFromJson(data: JSONObject?) {
            if (data != null) {
                val txt = data.optString("shareText")
                if (txt.isNotBlank()) {
                    WxProvider.get().shareText(txt, false)
                }
            }
        }

        /**
         * Pairs with startLoading in onPageStarted so the loading state follows each page load.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            stopLoading()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            startLoading()
        }

        // 判断网页链接是否需要转到外部应用或由应用处理
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            try {
                // The prefix test ignores case. After handing the url to an external app, the
                // WebView goes back so it does not stay on that link; if no app handles it, the
                // exception falls to the catch below.
                if (url != null && (url.startsWith("weixin://", true) || url.startsWith("alipays://", true))) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                    binding.webView.goBack()
                } else {
                    val uri = Uri.parse(url)
                    val scheme = uri.scheme
                    val host = uri.host
                    // The scheme test is case-sensitive; every luoshen url is consumed here and
                    // never loaded by the WebView.
                    if (scheme == "luoshen") {
                        if (host == null) {
                            showToast("请更新到最新版本")
                            return true
                        }
                        // 特殊处理
                        when (host) {
                            "userUpdate" -> {
                                UserManager.refreshUserInfo()
                                return true
                            }
                            "back" -> {
                                // The back host reloads the current page; it does not navigate
                                // back.
                                binding.webView.reload()
                                return true
                            }
                            "goBack" -> {
                                finish()
                                return true
                            }
                            "inviteFriends" -> {
                                // 读取网页存储的分享内容并分享到微信
                                getExtraInfo { shareFromJson(it) }
                                // Returns at once; the share happens later, when the JavaScript
                                // result arrives.
                                return true
                            }
                            "" -> {
                                showToast("请更新到最新版本")
                                return true
                            }
                        }

                        // 其他常规处理
                        val params = mutableMapOf<String, String>()
                        for (name in uri.queryParameterNames) {
                            params[name] = uri.getQueryParameter(name) ?: ""
                        }
                        // Hosts not listed in the when above are passed on with their query
                        // parameters.
                        ServiceManager.dispatchWebScheme(host, params)
                        return true
                    } else {
                        // Other schemes get WebViewClient's default decision.
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                }
            } catch (e: Exception) {
                return super.shouldOverrideUrlLoading(view, url)
            }
            // Reached only after the external-app branch, so that navigation is reported as
            // handled.
            return true
        }
    }

    private inner class FileChooserChromeClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?
        ): Boolean {
            // Double check that we don't have any existing callbacks
            if (fileCallback != null) {
                // An earlier request is answered with null first, so that earlier request does not
                // stay pending.
                fileCallback!!.onReceiveValue(null)
                fileCallback = null
            }
            fileCallback = filePathCallback
            val intent: Intent? = fileChooserParams?.createIntent()
            try {
                reloadOnRestart = false
                startActivityForResult(intent, fileChooserRequestCode)
            } catch (e: ActivityNotFoundException) {
                // Returning false reports that no chooser was shown; the callback is dropped
                // because no result will come back for it.
                fileCallback = null
                Toast.makeText(baseContext, "Cannot Open File Chooser", Toast.LENGTH_LONG).show()
                return false
            }

            return true
        }
    }

    private inner class FileDownloadListener : DownloadListener {
        /**
         * Every download is handed to an external viewer as an ACTION_VIEW of its url; the other
         * arguments are not used.
         */
        override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    /**
     * Holds the activity so the bitmap Glide delivers can be saved to the album with it.
     */
    class BitmapTarget(private val activity: WebViewActivity) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            CommUtil.saveBitmapToAlbum(activity, resource)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked; a cancelled chooser usually returns null data, which reaches
        // the page as a null answer.
        if (requestCode == fileChooserRequestCode) {
            val callBack = fileCallback ?: return
            // A cancelled chooser answers null; several picked files come in clipData.
            val clip = data?.clipData
            // Selecting three files gives a clipData of three items, so the page receives three
            // uris; a single pick comes back through data.data as a one-element array.
            callBack.onReceiveValue(if (clip != null) Array(clip.itemCount) { clip.getItemAt(it).uri } else data?.data?.let { arrayOf(it) })
            // Cleared so the next onShowFileChooser starts with no pending request.
            fileCallback = null
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}

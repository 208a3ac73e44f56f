/*
 * Holds process-wide state: the Application, a main-thread Handler, a lifecycle tracker and the
 * ActivityStack. attach must run first, from the Application's onCreate, because init, release and
 * the lateinit fields depend on what it stores. init performs one-time library setup guarded by a
 * launch flag kept in AppConfig, then registers GlobalService with ServiceManager. Scopes handed
 * out by createAppScope are kept in a list so release can cancel them all before closing the
 * database and unregistering the tracker.
 */
package com.obvavex.base.app

import android.app.Application
import android.net.http.HttpResponseCache
import android.os.Handler
import app.module.ServiceManager
import app.tracking.AppAnalytics
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory
import com.opensource.svgaplayer.SVGAParser
import com.obvavex.base.components.ActivityLifecycleTracker
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.AppDatabase
import com.obvavex.base.module.GlobalService
import com.obvavex.base.util.file.FileUtil
import java.io.File
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import me.weishu.reflection.Reflection
import xyz.doikki.videoplayer.player.ProgressManager
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

object AppGlobals {

    lateinit var application: Application
    @Volatile
    lateinit var appHandler: Handler
    lateinit var foregroundDetector: ActivityLifecycleTracker

    val activityStack = ActivityStack()

    /**
     * Scopes from createAppScope, cancelled together in release or one at a time through
     * cancelScope.
     */
    private val scopes: MutableList<CoroutineScope> = mutableListOf()

    fun init() {
        // Returns early once AppProxy_normalInit is set; the flag is set before setup, so a
        // failure below does not lead to a retry on a later call.
        if (isNormalInit()) {
            return
        }
        try {
            setNormalInit(true)
            SVGAParser.shareParser().init(application)
            // Player progress is recorded per url in UrlSizeCache, held in memory only.
            VideoViewManager.setConfig(
                VideoViewConfig.newBuilder()
                    .setPlayerFactory(AndroidMediaPlayerFactory.create())
                    .setProgressManager(UrlSizeCache())
                    .build()
            )
        } catch (ignore: Exception) {
        }
        // Runs even when the setup above threw, since that exception is swallowed.
        ServiceManager.registerService(GlobalService::class.java.simpleName, GlobalService)
        ServiceManager.notifyInit()
    }

    fun createAppScope(): CoroutineScope {
        // MainScope runs on the main dispatcher with a SupervisorJob, so one failing child does
        // not cancel the others.
        val scope = MainScope() + CoroutineName("AppGlobal")
        scopes.add(scope)
        return scope
    }

    fun attach(app: Application) {
        application = app
        // Bound to the main looper, so posted work runs on the UI thread.
        appHandler = Handler(application.mainLooper)
        foregroundDetector = ActivityLifecycleTracker().also {
            it.setRegistered(application, true)
        }
        // HTTP response cache of 10 × 1024 × 1024 = 10,485,760 bytes in an http folder under the
        // cache dir path.
        HttpResponseCache.install(
            File(FileUtil.getCacheDirPath(), "http"),
            10L * 1024 * 1024
        )
        AppAnalytics.preInit()
        Reflection.unseal(app)
    }

    fun onForegroundChanged(foreground: Boolean) {
        if (!AppConfig.isDebug) {
            isNormalInit()
        }
    }

    fun isNormalInit(): Boolean {
        return AppConfig.hasLaunchFlag("AppProxy_normalInit", false)
    }

    fun release() {
        // App scopes are cancelled before the database is closed.
        scopes.forEach {
            it.cancel()
        }
        scopes.clear()
        AppDatabase.closeDatabase()
        // Unregisters the tracker registered in attach; without attach the lateinit fields throw
        // here.
        foregroundDetector.setRegistered(application, false)

    }
    fun cancelScope(scope: CoroutineScope) {
        // Cancels any scope passed in; for one not made by createAppScope the remove is a no-op.
        scope.cancel()
        scopes.remove(scope)
    }
    fun setNormalInit(normalInit: Boolean) {
        AppConfig.setLaunchFlag("AppProxy_normalInit", normalInit)
    }

    // 按 url 在内存中记录播放进度
    class UrlSizeCache : ProgressManager() {
        private val sizes: MutableMap<String, Long?> = mutableMapOf()

        /**
         * Returns the last value saved for url, or 0 when nothing was saved.
         */
        override fun getSavedProgress(url: String): Long {
            val size = sizes[url]
            return size ?: 0
        }

        override fun saveProgress(url: String, totalSize: Long) {
            sizes[url] = totalSize
        }
    }

}

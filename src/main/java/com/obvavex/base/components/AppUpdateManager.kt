/*
 * Manages in-app updates: it fetches the remote version config, keeps the last known AppVersion in
 * a soft-reference cache that is reloaded from persisted storage, and decides whether to show an
 * UpdateDialog for a forced, normal or optional update. Downloads go through the system
 * DownloadManager. startDownload enqueues the APK, persists the download id and registers a
 * DownloadCompleteReceiver. The completion broadcast runs installCompletedDownload, then
 * installDownloadedVersion, then installApk, which finally calls resetDownloadState(false). After
 * every saveToLocal the cache is cleared, so the next getCachedVersionReference rereads the
 * persisted version. The updateDisabled flag short-circuits every check and dialog.
 */
package com.obvavex.base.components

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import app.dialog.UpdateDialog
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.RequestClient
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.AppVersion
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.file.FileUtil
import java.lang.ref.SoftReference

object AppUpdateManager {
    /**
     * resetDownloadState unregisters this receiver and nulls the field.
     */
    private var downloadReceiver: BroadcastReceiver? = null
    /**
     * The soft reference may be collected under memory pressure; getCachedVersionReference then
     * reloads the version from storage.
     */
    private var cachedVersion: SoftReference<AppVersion>? = null
    private var updateDisabled: Boolean = false

    /**
     * 强制更新检查回调
     */
    private fun handleForceUpdateResult(
        callback: ResultCallback<Void>?,
        forceCallback: ResultCallback<Boolean>?,
        remoteVersion: AppVersion?
    ) {
        // For a forced update, callback is handed to the dialog rather than called here, and
        // forceCallback is told true right away.
        if (remoteVersion != null && remoteVersion.needForceUpdate()) {
            showUpdateDialog(false, remoteVersion, callback)
            forceCallback?.onResult(true)
        } else {
            // A null remoteVersion (fetch error) or a version with no forced update completes
            // callback with null immediately.
            callback?.onResult(null)
        }
    }

    /**
     * 普通更新检查回调
     */
    private fun handleUpdateAvailable(version: AppVersion?) {
        if (version != null && version.needUpdate()) {
            showUpdateDialog(true, version, null)
        }
    }

    /**
     * 在浏览器中打开链接
     */
    private fun openInBrowser(url: String) {
        try {
            // Only strings starting with "http" are opened, which also covers https; any other
            // URL, and any exception from starting the intent, is silently ignored.
            if (url.startsWith("http")) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                AppUtils.currentActivity?.startActivity(intent)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * 安装APK
     */
    private fun installApk(uri: Uri?) {
        try {
            if (uri != null) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // NEW_TASK lets the intent start from a Context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N onward, the installer needs read permission to open a content
                    // URI for the APK.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                AppUtils.context.startActivity(intent)
            }
        } catch (ex: Exception) {
        } finally {
            // This runs after both success and failure; passing false unregisters the receiver but
            // keeps the cached version's download info.
            resetDownloadState(false)
        }
    }

    /**
     * 尝试安装已完成的下载（供下载完成广播和开始下载前调用）
     */
    @SuppressLint("Range")
    private fun installCompletedDownload(): Boolean {
        var wasInstalled = false
        val manager = AppUtils.context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        val updateInfo = getCachedVersionReference()?.get()
        // A downloadId of 0 or less means no download has been recorded, so nothing is queried.
        if (manager != null && updateInfo != null && updateInfo.downloadId > 0) {
            try {
                var completed = false
                var total = 0
                var downloaded = 0
                val query = DownloadManager.Query().setFilterById(updateInfo.downloadId)
                manager.query(query)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        completed = status == DownloadManager.STATUS_SUCCESSFUL
                        total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    }
                }
                // The download counts as ready only when it succeeded and 0 to 99 bytes remain.
                // Example: total 5000000 and downloaded 4999950 give 50, which installs. An
                // unknown total of -1 gives a negative value, which does not.
                if (completed && total - downloaded in 0..<100) {
                    FileUtil.backupApkForRollback(updateInfo.versionName)
                    // The install runs 1000 ms later on the main thread, so the method returns
                    // true before the installer actually starts.
                    CommUtil.instance.runOnMainThread(1000) {
                        installDownloadedVersion(manager, updateInfo)
                    }
                    wasInstalled = true
                }
            } catch (_: Exception) {
                // Any failure here, such as a column lookup error, clears the download info and
                // unregisters the receiver; the method then returns false.
                resetDownloadState()
            }
        }
        return wasInstalled
    }

    private fun installDownloadedVersion(manager: DownloadManager, updateInfo: AppVersion) {
        val uri = manager.getUriForDownloadedFile(updateInfo.downloadId)
        installApk(uri)
    }

    /**
     * 显示更新对话框
     */
    private fun showUpdateDialog(manually: Boolean, updateInfo: AppVersion, callback: ResultCallback<Void>?) {
        // 检查更新是否被禁用
        if (updateDisabled) {
            callback?.onResult(null)
            return
        }

        // 再检查当前 Activity 是否可用
        val currentActivity = AppUtils.currentActivity
        // A null or destroyed activity still completes callback with null, so callers are not left
        // waiting.
        if (currentActivity?.isNotDestroyed() != true) {
            callback?.onResult(null)
            return
        }

        // 创建并显示更新对话框
        val dialog = UpdateDialog(currentActivity, updateInfo, callback)
        dialog.show(manually)
    }

    /**
     * 检查强制更新
     */
    fun checkForceUpdate(manually: Boolean, callback: ResultCallback<Void>?, forceCallback: ResultCallback<Boolean>?) {
        // 检查更新是否被禁用
        if (updateDisabled) {
            callback?.onResult(null)
            return
        }

        // The network is used only for a manual check, or when AppConfig.isFirstLaunch reports
        // true for this key; otherwise the cached version decides, with no request.
        if (manually || AppConfig.isFirstLaunch("AppVersionManager_checkForceUpdate")) {
            fetchLatestVersion({ remoteVersion -> handleForceUpdateResult(callback, forceCallback, remoteVersion) })
        } else {
            val localVersion = getCachedVersionReference()?.get()
            if (localVersion != null && localVersion.needForceUpdate()) {
                showUpdateDialog(false, localVersion, callback)
                forceCallback?.onResult(true)
            } else {
                callback?.onResult(null)
            }
        }
    }

    /**
     * 获取最新版本
     */
    fun fetchLatestVersion(callback: ResultCallback<AppVersion>?) {
        RequestClient.fetchClientConfigFile(object : BaseResultObserver<SimpleResult<AppVersion>>() {
            override fun handleError(code: String, e: Throwable) {
                CommUtil.instance.hideLoading()
                callback?.onResult(null)
            }

            override fun onSuccess2(result: SimpleResult<AppVersion>) {
                CommUtil.instance.hideLoading()
                // The fetched version is persisted and the memory cache dropped, so the next
                // getCachedVersionReference loads the new data. callback may receive a null body.
                result.body?.saveToLocal()
                getCachedVersionReference()?.clear()
                callback?.onResult(result.body)
            }
        })
    }

    /**
     * 检查更新
     */
    fun checkUpdate() {
        // 检查更新是否被禁用
        if (updateDisabled) return

        // A normal check trusts the cached version first and fetches only when the cache shows no
        // update.
        val localVersion = getCachedVersionReference()?.get()
        if (localVersion != null && localVersion.needUpdate()) {
            showUpdateDialog(true, localVersion, null)
        } else {
            fetchLatestVersion { version -> handleUpdateAvailable(version) }
        }
    }

    /**
     * 检查选择性更新
     */
    fun checkOptionalUpdate() {
        // 检查更新是否被禁用
        if (updateDisabled) return

        // The optional check uses only the cached version and never fetches.
        val localVersion = getCachedVersionReference()?.get()
        if (localVersion != null && localVersion.needOptionalUpdate()) {
            showUpdateDialog(false, localVersion, null)
        }
    }

    /**
     * 重置下载状态，注销下载完成广播接收器
     *
     * @param includingVersion true-同时清除版本缓存中的下载信息
     */
    fun resetDownloadState(includingVersion: Boolean = true) {
        if (includingVersion) {
            // Only the version currently held by the cache, loaded from storage if needed, is
            // reset; without one, only the receiver is unregistered.
            getCachedVersionReference()?.get()?.apply {
                clear()
                isVersionEnable = true
            }
        }
        downloadReceiver?.also {
            AppUtils.context.unregisterReceiver(it)
            // Nulling the field makes the next startDownload create a fresh receiver bound to its
            // own version.
            downloadReceiver = null
        }
    }

    /**
     * 开始下载新版本
     */
    fun startDownload(updateInfo: AppVersion) {
        try {
            // 如果 APK 已在本地就绪，直接安装
            if (installCompletedDownload()) {
                return
            }

            val fileName = "${updateInfo.versionName}.apk"

            // 获取下载目录中的目标文件
            val apkFile = FileUtil.getTypedFile(fileName, "download")
            if (apkFile == null) return
            // Any stale file with the same name is deleted first.
            if (apkFile.exists()) apkFile.delete()
            val request = DownloadManager.Request(Uri.parse(updateInfo.downloadUrl)).apply {
                setTitle("来看剧场 v${updateInfo.versionName}")
                setDescription("正在下载...")
                setDestinationUri(FileUtil.getUriForFile(apkFile))
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            }

            val downloadId = (AppUtils.context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)?.enqueue(request)
            if (downloadId != null && downloadId >= 0) {
                updateInfo.downloadId = downloadId
                // The download id is persisted so installCompletedDownload and
                // isDownloadInProgress can find it after the cache reloads.
                updateInfo.saveToLocal() // 保存下载ID到本地
                getCachedVersionReference()?.clear()

                if (downloadReceiver == null) {
                    // An already existing receiver is reused and keeps the version it was created
                    // with.
                    downloadReceiver = DownloadCompleteReceiver(updateInfo)
                }
                AppUtils.context.registerReceiver(
                    downloadReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )
                AppUtils.currentActivity?.showToast("正在下载APP，请在系统通知栏查看进度...")
            }
        } catch (_: Exception) {
            // Any exception, including from enqueue or registration, clears the download state and
            // falls back to opening the download URL in a browser.
            resetDownloadState()
            // 任何异常都 fallback 到浏览器下载
            openInBrowser(updateInfo.downloadUrl)
        }
    }

    /**
     * 获取缓存的版本引用
     */
    fun getCachedVersionReference(): SoftReference<AppVersion>? {
        // 检查缓存是否有效
        if (cachedVersion?.get() == null) {
            // When the reference is empty or collected, the version is reloaded; if getLastVersion
            // returns null, the previous reference, which may be empty or null, is returned.
            AppVersion.getLastVersion()?.let { cachedVersion = SoftReference(it) }
        }
        return cachedVersion
    }

    /**
     * 检查是否有正在下载或未完成的 DownloadTask
     */
    @SuppressLint("Range")
    fun isDownloadInProgress(): Boolean {
        var inProgress = false
        val manager = AppUtils.context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        val version = getCachedVersionReference()?.get()
        if (manager != null && version != null && version.downloadId >= 0) {
            manager.query(DownloadManager.Query().setFilterById(version.downloadId))?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    // A missing status column (index -1) falls back to reading column 0.
                    val status = cursor.getInt(if (statusIndex >= 0) statusIndex else 0)
                    // Every status other than failed or successful, such as pending, running or
                    // paused, counts as in progress.
                    inProgress = status != DownloadManager.STATUS_FAILED
                                && status != DownloadManager.STATUS_SUCCESSFUL
                }
            }
        }
        return inProgress
    }

    /**
     * 设置是否禁用更新功能
     */
    fun setUpdateDisabled(disabled: Boolean) {
        this.updateDisabled = disabled
    }

    /**
     * 广播接收器：处理下载完成事件
     */
    class DownloadCompleteReceiver(private val version: AppVersion) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent?.action) {
                // If the finished download cannot be installed (not successful, or too many bytes
                // missing), the state is reset and the browser download is used instead.
                if (!installCompletedDownload()) {
                    // 未能安装，重置下载状态并改用浏览器下载
                    resetDownloadState()
                    openInBrowser(version.downloadUrl)
                }
            }
        }
    }

}

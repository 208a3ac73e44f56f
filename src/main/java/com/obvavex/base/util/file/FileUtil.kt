/*
 * Resolves and fills files under the app's storage and publishes images to the system album. Typed
 * subdirectories sit under a root path (the external files dir, or the internal files dir when
 * that is unavailable). Downloads, asset copies and album GIF saves share one blocking stream-copy
 * routine, and bitmaps go through one compress routine. Album saves insert a MediaStore row first
 * and delete it again if writing fails. Cache sizing and clearing run on an IO scheduler, report
 * on the main thread and share one disposable. All paths are read from AppUtils.context once, when
 * the object is first used.
 */
package com.obvavex.base.util.file

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.obvavex.base.R
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.library.ValueHolder
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.StringUtils
import com.obvavex.base.util.WatermarkUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.bumptech.glide.request.target.CustomTarget
import io.reactivex.internal.schedulers.IoScheduler
import com.bumptech.glide.request.transition.Transition
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtil {

    /**
     * Shared by getTotalCacheSize and clearAllCache, so starting either one disposes whichever
     * request is still pending and its callback never fires.
     */
    private var disposable: Disposable? = null //用于临时的请求
    private val cacheDirPath = AppUtils.context.cacheDir.path
    private val filesDirPath = AppUtils.context.filesDir?.path
    private val externalCacheDirPath = AppUtils.context.externalCacheDir?.path
    private val externalFilesDirPath = AppUtils.context.getExternalFilesDir(null)?.path
    /**
     * Null when both the external and internal files dirs are null; getTypedFile and
     * getExternalTypeDir then return null.
     */
    private var fileRootPath: String? = externalFilesDirPath ?: filesDirPath
    /**
     * Public DCIM folder; getAppFile builds the album location before API 29 from it.
     */
    private val dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
    private val nimPath: String? = fileRootPath?.let {
        if (it.isEmpty()) null else it + "/nim"
    }

    /**
     * Delivers a local path through the callback. Returns a holder only when a download actually
     * starts, so the caller can call reset() to stop the callback. Blank URL gives callback(null);
     * an existing file gives its path at once and returns null.
     */
    fun getOrDownloadFile(url : String?, fileType : String, filename : String? = null, callback : ResultCallback<String>? = null)
    : ValueHolder<*>? {

        if (url.isNullOrBlank()) {
            callback?.onResult(null);
            return null;
        }

        val name = if (filename.isNullOrBlank()) url.substring(url.lastIndexOf('/') + 1) else filename
        val file = FileUtil.getTypedFile(name, fileType) ?: return null
        if (file.exists()) {
            callback?.onResult(file.absolutePath);
            return null;
        }

        if (file.parentFile == null || !file.parentFile.exists()) {
            file.parentFile?.mkdirs()
        }

        // getValue performs the download and setValue passes its result on. reset() sets the
        // cancelled flag so a later setValue no longer reaches the callback.
        val downloadHolder = CommUtil.runInBackground<String?>(object : ValueHolder<String?> {
            private var cancelled = false;
            override fun reset() { cancelled = true; }
            override fun getValue(): String? {
                // Written beside the file and renamed when complete, so the exists() check above
                // never sees a partial download.
                val part = File(file.path + ".part")
                // The path is returned only if both the copy and the rename succeed, otherwise
                // null. A failed copy has already deleted the .part file.
                return if (writeSourceToOutput(url, part) && part.renameTo(file)) file.absolutePath else null;
            }

            override fun setValue(value: String?) {
                if (!cancelled) callback?.onResult(value);
            }
        })
        return downloadHolder;
    }

    /**
     * Acts only when the running build is not beta and the new version contains ".beta". For
     * example, "2.3.0.beta1" gives "rollback_2.3.0.apk" in <root>/backup. Nothing happens if that
     * file already exists.
     */
    fun backupApkForRollback(newVersion: String) {

        if (AppConfig.isBetaVersion || !newVersion.contains(".beta")) {
            return
        }
        val filename = "rollback_${newVersion.split(".beta")[0]}.apk";
        val backupDir = FileUtil.getExternalTypeDir("backup") ?: return;
        val backFile = File(backupDir, filename);
        if (backFile.exists()) return;

        CommUtil.runInBackground<Unit>(object : ValueHolder<Unit> {
            override fun setValue(data: Unit) {}
            override fun getValue() { copyApkToBackup(); }
            fun copyApkToBackup() {
                try {
                    // Wipes the whole backup dir first, so only one rollback APK is kept. Kotlin's
                    // copyTo recreates the missing parent dir.
                    File(backupDir.absolutePath).deleteRecursively();
                    // sourceDir is the path of the installed APK, which is copied as is.
                    val apkFilePath = AppUtils.context.packageManager.getApplicationInfo(AppUtils.context.packageName, 0).sourceDir;
                    val apkFile = File(apkFilePath);
                    apkFile.copyTo(backFile);
                } catch (ex: Exception) { backFile.delete() }
            }
        })
    }

    /**
     * Returns <root>/<fileType>, creating it if absent. The File is returned even when mkdirs
     * fails; null only when there is no root or an exception occurs.
     */
    fun getExternalTypeDir(fileType: String): File? {
        return if (!fileRootPath.isNullOrBlank()) {
            try {
                val file = File(fileRootPath, fileType)
                if (!file.exists()) {
                    file.mkdirs()
                    file.mkdir()
                }
                return file
            } catch (ex: Exception) {
                null
            }
        } else null
    }

    /**
     * Recursively sums the lengths of plain files. For a missing path or a plain file, listFiles
     * gives null, iterating it throws, and the catch returns 0. An error partway through keeps the
     * sum counted so far.
     */
    fun calculateSize(file : File): Long {
        var fileLength: Long = 0
        try {
            val files = file.listFiles()
            for (f in files) {
                if (f.isDirectory)
                    fileLength += calculateSize(f)
                else
                    fileLength += f.length()
            }
        } catch (ex: Exception) {
        }
        return fileLength
    }

    fun getUriForFile(file: File, honorProviderConfig: Boolean = false): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && honorProviderConfig) {
            GenericFileProvider.getUriForFile(file)
        } else Uri.fromFile(file)
    }

    /**
     * Any directory part of the name is dropped: "a/b/c.jpg" becomes <root>/<fileType>/c.jpg. The
     * directory is created if needed, and createFile also creates an empty file. Returns null on
     * missing root or any exception.
     */
    fun getTypedFile(filename: String, fileType: String, createFile: Boolean = false): File? {

        val name = if (filename.contains('/')) filename.substring(filename.lastIndexOf('/') + 1) else filename;
        if (fileRootPath.isNullOrEmpty())
            return null;
        try {
            val dir = File(fileRootPath, fileType);
            if (!dir.exists()) dir.mkdirs();
            val file = File(dir, name);
            if (createFile && !file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (ex: Exception) {
            return null;
        }
    }

    //注意：写入流IO线程
    private fun writeSourceToOutput(resourceUrl: String, filePath: File? = null, externalUri: Uri? = null): Boolean {

        try {
            val outputStream = if (filePath != null)
                FileOutputStream(filePath)
            else if (externalUri != null)
                AppUtils.context.contentResolver.openOutputStream(externalUri)
            else null;

            if (outputStream == null) {
                return false
            }
            val inputStream = if (resourceUrl.startsWith("assets://")) {
                val assetName = resourceUrl.replace("assets://", "");
                val afd = AppUtils.context.assets.openFd(assetName);
                afd.createInputStream()
            } else {
                val request = Request.Builder().url(resourceUrl).build()
                val client = OkHttpClient()
                val response = client.newCall(request).execute()
                // A non-2xx response is closed and turned into an exception, so the method returns
                // false and deletes the partial file.
                if (!response.isSuccessful) { response.close(); throw IOException("HTTP ${response.code}") }
                response.body!!.byteStream()
            }

            val bis = BufferedInputStream(inputStream)
            val buffer = ByteArray(1024)
            var len: Int
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while (bis.read(buffer).also { len = it } != -1) {
                outputStream.write(buffer, 0, len)
            }
            outputStream.flush()
            outputStream.close()
            bis.close()
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            if (filePath != null && filePath.exists()) {
                filePath.delete()
            }
            return false
        }
    }

    /**
     * @brief 保存 bitmap 到文件或 Uri
     *
     * @param file 保存路径
     * @param bitmap 要保存的 bitmap
     */
    fun saveBitmap(bitmap: Bitmap?, file: File? = null, uri: Uri? = null, quality : Int = 80, format : Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): Boolean {
        var rs = false
        if (bitmap == null) {
            return rs;
        }
        try {
            val fos = if (uri != null) {
                AppUtils.context.contentResolver.openOutputStream(uri)
            } else if (file != null) {
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                FileOutputStream(file)
            } else {
                val filePath = getTypedFile("IMG_${System.currentTimeMillis()}.jpg", "photo", true)
                if (filePath != null) FileOutputStream(filePath) else null
            }
            if (fos != null) {
                rs = bitmap.compress(format, quality, fos)
                fos.flush()
                fos.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rs
    }

    //移除file://前缀
    fun stripFileScheme(path: String): String {
        return if(path.startsWith("file://")) path.replace("file://", "") else path;
    }

    //保存到系统相册（兼容Android 10）：必须要有路径或bitmap
    fun saveToSystemAlbum(urlOrPath : String? = null, bitmap: Bitmap? = null,
                          addWatermark : Boolean = false, callback : ResultCallback<Boolean>? = null): Disposable? {

        if (urlOrPath.isNullOrBlank() && (bitmap == null || bitmap.isRecycled)) {
            callback?.onResult(false); return null;
        }

        // On API 29+ the image is located by RELATIVE_PATH DCIM/<app name>. Below that, DATA holds
        // an absolute path from getAppFile, which also creates an empty file there.
        val isQ = Build.VERSION.SDK_INT >= 29;
        val dstFileName = if (urlOrPath.isNullOrBlank()) "IMG_${System.currentTimeMillis()}.jpg" else urlOrPath.substring(urlOrPath.lastIndexOf('/') + 1)
        val collection = MediaStore.Images.Media.getContentUri(if (isQ) MediaStore.VOLUME_EXTERNAL_PRIMARY else MediaStore.VOLUME_EXTERNAL)
        val projection = arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
            if (isQ) MediaStore.Images.Media.RELATIVE_PATH else MediaStore.Images.Media.DATA)
        val selectArgs = arrayOf(dstFileName, StringUtils.getImageMimeType(dstFileName),
            if (isQ) Environment.DIRECTORY_DCIM + "/${AppUtils.getString(R.string.app_name)}" else getAppFile(dstFileName)?.absolutePath ?: ""
        )
        // Matches name, MIME type and location together. A matching existing entry is deleted, so
        // saving the same name again replaces it.
        val selection = "${projection[0]} = ? and ${projection[1]} = ? and ${projection[2]} = ?"
        //查询参数按文本绑定
        val selectionArgs = selectArgs.map { it.toString() }.toTypedArray()

        val imgCursor = AppUtils.context.contentResolver.query(collection, projection, selection, selectionArgs, null);
        if (imgCursor != null && imgCursor.moveToFirst()) {
            AppUtils.context.contentResolver.delete(collection, selection, selectionArgs); //删除已经存在的图片
        }
        imgCursor?.close();

        val contentValues = ContentValues().apply {
            put(projection[0], selectArgs[0]); //图片名称
            put(projection[1], selectArgs[1]); //图片类型
            put(projection[2], selectArgs[2]); //图片存储路径
        }
        // The row is inserted before any bytes are written; a null URI ends the save with false.
        val dstUri = AppUtils.context.contentResolver.insert(collection, contentValues) ?: run {
            callback?.onResult(false); return null;
        }

        val isHttpUrl = StringUtils.isHttpUrl(urlOrPath)
        val isLocalFileUrl = StringUtils.isLocalFileUrl(urlOrPath);

        // A bitmap takes precedence. A GIF is copied byte for byte, with no watermark. Any other
        // http or local image is loaded by Glide as a bitmap and recompressed by saveBitmap.
        // Anything else yields false.
        val rs = Single.create { e: SingleEmitter<Boolean> ->
            if (bitmap != null) {
                val watermarked = if (addWatermark) WatermarkUtil.addWatermark(bitmap) else bitmap;
                val ret = saveBitmap(watermarked, uri = dstUri);
                e.onSuccess(ret)
            } else if (StringUtils.isGifUrl(urlOrPath)) {
                if (isHttpUrl) {
                    e.onSuccess(writeSourceToOutput(urlOrPath!!, externalUri = dstUri));
                } else if (isLocalFileUrl) {
                    // use returns the copied byte count, so null means only that openOutputStream
                    // returned null. Thrown errors reach onErrorReturnItem.
                    val copied = AppUtils.context.contentResolver.openOutputStream(dstUri)?.use { out -> File(stripFileScheme(urlOrPath ?: "")).inputStream().use { it.copyTo(out) } }
                    e.onSuccess(copied != null)
                } else e.onSuccess(false); //gif 暂无再次加工压缩逻辑
            } else if (isHttpUrl || isLocalFileUrl) {

                val dstCallback = object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val ret = if (!resource.isRecycled) {
                            val dstBitmap = if (addWatermark) WatermarkUtil.addWatermark(resource) else resource
                            saveBitmap(dstBitmap, uri = dstUri)
                        } else false;
                        e.onSuccess(ret);
                    }
                    // A Single accepts only its first result, so a clear after success is ignored.
                    override fun onLoadCleared(placeholder: Drawable?) { e.onSuccess(false); }
                    override fun onLoadFailed(errorDrawable: Drawable?) { e.onSuccess(false); }
                }

                val requestManager = AppUtils.currentActivity?.obtainRequestManager();
                val resourceUrl = if (isHttpUrl) StringUtils.resizeImageUrl(urlOrPath!!, 0, 0, 90) else urlOrPath;
                // With no current activity, the safe-call chain gives null and the elvis emits
                // false.
                requestManager?.asBitmap()?.load(resourceUrl)?.into(dstCallback) ?: e.onSuccess(false)
            } else e.onSuccess(false)

        }.subscribeOn(IoScheduler())

        // Any error in the chain is reported to the callback as false, and the inserted entry is
        // removed so no empty image stays in the album.
        return rs.onErrorReturnItem(false).subscribe { cb ->
            if (!cb) AppUtils.context.contentResolver.delete(dstUri, null, null); callback?.onResult(cb) }
    }

    /**
     * Returns DCIM/<app name>/<filename>, creating the folder and, by default, an empty file.
     * Returns null if creating the file throws.
     */
    fun getAppFile(filename: String, createFile : Boolean = true): File? {
        val appName = AppUtils.getString(R.string.app_name)
        val folder = File(dcimPath, appName)
        if (!folder.exists()) folder.mkdirs()
        val file = File(folder, filename)
        if (!file.exists() && createFile) {
            try {
                file.createNewFile()
            } catch (e: Exception) {
                return null
            }
        }
        return file
    }

    /**
     * Reports the total in MB on the main thread and stores it in PublicPrefs. An error reports 0.
     */
    fun getTotalCacheSize(callback : ResultCallback<Float>) {

        disposable?.dispose()
        val rs = Single.create { e: SingleEmitter<Float> -> emitTotalCacheSize(e); }.subscribeOn(IoScheduler()).observeOn(AndroidSchedulers.mainThread())
        disposable = rs.subscribe({ success -> disposable?.dispose(); callback.onResult(success); PublicPrefs.setLastCheckedCacheSize(success); }) { error -> disposable?.dispose(); callback.onResult(0F) }
    }

    /**
     * For example, 5,242,880 bytes: the Long division by 1024 gives 5120, and 5120 / 1024F gives
     * 5.0. A null filesDirPath throws here, and the caller then reports 0.
     */
    private fun emitTotalCacheSize(e: SingleEmitter<Float>) {
        var totalSize: Long = 0
        totalSize += calculateSize(File(cacheDirPath));
        totalSize += calculateSize(File(filesDirPath!!));
        if (!externalCacheDirPath.isNullOrBlank()) {
            totalSize += calculateSize(File(externalCacheDirPath))
        }
        if (!externalFilesDirPath.isNullOrBlank()) {
            totalSize += calculateSize(File(externalFilesDirPath))
        }
        e.onSuccess(totalSize / 1024 / 1024F)
    }

    /**
     * Deletes the cache and files directories themselves, including the root used by getTypedFile.
     * Downloaded, backup and photo files go too. The callback gets null on success or error; the
     * stored size is reset only on success.
     */
    fun clearAllCache(callback : ResultCallback<Void?>) {

        disposable?.dispose()
        val rs = Single.create { e: SingleEmitter<Boolean> ->  emitClearAllCache(e) }.subscribeOn(IoScheduler()).observeOn(AndroidSchedulers.mainThread());
        disposable = rs.subscribe({ disposable?.dispose(); PublicPrefs.setLastCheckedCacheSize(0F); callback.onResult(null); }) { disposable?.dispose(); callback.onResult(null); }
    }

    private fun emitClearAllCache(e: SingleEmitter<Boolean>) {

        deletePath(cacheDirPath)
        deletePath(filesDirPath)
        if (!externalCacheDirPath.isNullOrBlank()) {
            deletePath(externalCacheDirPath)
        }
        if (!externalFilesDirPath.isNullOrBlank()) {
            deletePath(externalFilesDirPath)
        }
        e.onSuccess(true)
    }

    /**
     * Removes the path itself and everything under it; does nothing for a null, blank or missing
     * path.
     */
    fun deletePath(path: String?) {
        if (!path.isNullOrBlank()) {
            val dir = File(path)
            if (dir.exists()) {
                dir.deleteRecursively()
            }
        }
    }

    fun getCacheDirPath() : String {
        return  cacheDirPath;
    }
}

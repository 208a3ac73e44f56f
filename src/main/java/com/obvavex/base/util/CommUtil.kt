package com.obvavex.base.util

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.library.ValueHolder
import com.obvavex.base.util.file.FileUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.Executors

/**
 * Common helpers: main-thread posting, background work, money and count text, debug logs,
 * click throttling, album saving and countdowns. Callers reach it as CommUtil.x or
 * CommUtil.instance.x.
 */
object CommUtil {

    val instance: CommUtil = this

    /**
     * All posts from this object go to the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Cached pool: a new thread is started whenever no idle one is free.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Keys are never removed, so the map grows with every distinct key.
     */
    private val cachedTimes = mutableMapOf<String, Long>()
    private var lastIntervalTime = 0L
    private var lastClickTime = 0L

    /**
     * Same as postDelayed; a delay of 0 still posts, so the runnable runs after the current
     * message.
     */
    fun runOnMainThread(delay: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delay)
    }

    /**
     * null is ignored.
     */
    fun cancelMainThread(runnable: Runnable?) {
        runnable?.let { mainHandler.removeCallbacks(it) }
    }

    fun postDelayed(delay: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delay)
    }

    /**
     * getValue runs on a background thread and its result goes to setValue on the main thread.
     * The holder is returned so the caller can reset it.
     */
    fun <T> runInBackground(holder: ValueHolder<T>): ValueHolder<T> {
        executor.execute {
            val value = holder.getValue()
            mainHandler.post { holder.setValue(value) }
        }
        return holder
    }

    fun <T> runCallback(holder: ValueHolder<T>) {
        runInBackground(holder)
    }

    /**
     * Fen to yuan without trailing zeros: 1990 gives "19.9", 1000 gives "10".
     */
    fun formatCents(cents: Int): String {
        // Exact decimal arithmetic: 0 gives "0" and -5 gives "-0.05".
        return BigDecimal(cents).movePointLeft(2).stripTrailingZeros().toPlainString()
    }

    /**
     * Counts from ten thousand up are shown in 万 with one decimal: 12345 gives "1.2万".
     */
    fun formatCount(count: Int): String {
        if (count < 10000) return count.toString()
        // RoundingMode.DOWN truncates: 19999 gives "1.9万" and 10000 gives "1万".
        return BigDecimal(count).movePointLeft(4).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万"
    }

    fun logDebug(tag: String?, msg: String?) {
        Log.d(tag ?: "CommUtil", msg ?: "null")
    }

    fun logDebugDefault(msg: String?) {
        logDebug("CommUtil", msg)
    }

    /**
     * False while less than interval ms have passed since the last call that returned true, so
     * repeated taps or reloads in a short time are dropped.
     */
    fun isIntervalElapsed(interval: Long = 500): Boolean {
        val now = System.currentTimeMillis()
        // A clock set backwards gives a negative difference, so this also returns false until time
        // passes the stored value.
        if (now - lastIntervalTime < interval) return false
        lastIntervalTime = now
        return true
    }

    fun toLong(o: Any?): Long = ConvertUtils.toLong(o)

    fun showLoading() {
        // Does nothing when there is no current activity.
        AppUtils.currentActivity?.startLoading()
    }

    fun hideLoading() {
        AppUtils.currentActivity?.stopLoading()
    }

    fun saveBitmapToAlbum(context: Context, bitmap: Bitmap) {
        FileUtil.saveToSystemAlbum(bitmap = bitmap, callback = albumResult(context))
    }

    fun saveImageToAlbum(context: Context, url: String) {
        FileUtil.saveToSystemAlbum(url, callback = albumResult(context))
    }

    /**
     * The callback may come on any thread, so the toast is posted to the main thread; a null
     * result counts as failure.
     */
    private fun albumResult(context: Context) = ResultCallback<Boolean> { saved ->
        runOnMainThread(0) {
            Toast.makeText(context, if (saved == true) "已保存到相册" else "保存失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * "wifi", "mobile", "none" when there is no connection, or "other".
     */
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> "none"
            info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
            info.type == ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> "other"
        }
    }

    /**
     * True when key was not seen in the last interval ms; the time of this call is then kept for
     * key. Returns false for a repeat inside the interval.
     */
    fun isIntervalElapsedFor(key: String, interval: Long): Boolean {
        val now = System.currentTimeMillis()
        val last = cachedTimes[key]
        // The key's time is stored only when true is returned, so repeated calls inside the
        // interval do not extend the wait.
        if (last != null && now - last < interval) return false
        cachedTimes[key] = now
        return true
    }

    fun createCountDownTimer(interval: Long, times: Int, callback: (Int) -> Unit): CountDownTimer =
        countdown(interval, times, callback)

    /**
     * Starts a timer that ticks every interval ms; callback gets the number of ticks passed, 0 at
     * the start and times at the end.
     */
    fun countdown(interval: Long, times: Int, callback: (Int) -> Unit): CountDownTimer {
        // times 0 gives a total of 0, so the timer finishes at once and the callback gets 0.
        val total = interval * times
        return object : CountDownTimer(total, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks rarely land on exact multiples of interval, so the count is rounded to the
                // nearest: interval 1000, times 5 and 2990 ms left give (5000 - 2990 + 500) / 1000
                // = 2.
                callback(((total - millisUntilFinished + interval / 2) / interval).toInt())
            }

            override fun onFinish() {
                // Always reports times, even when the last tick was skipped.
                callback(times)
            }
        }.start()
    }

    fun canClick(): Boolean {
        val now = System.currentTimeMillis()
        // Keeps its own timestamp, apart from isIntervalElapsed, with a fixed 500 ms window.
        if (now - lastClickTime < 500) return false
        lastClickTime = now
        return true
    }
}

/*
 * Caches loaded videos by fake id and sends like, binge-list and history requests through MainApi.
 * Login is checked before any request, so a logged-out user is sent to LoginActivity or ignored
 * instead. Server replies arrive in BaseResultObserver callbacks, which then update shared state
 * (videoMap, the series list) and the views passed in. Watch positions are kept locally as one
 * JSON map stored under a single LocalInfo key.
 */
package video.interaction

import android.view.View
import android.widget.TextView
import api.MainApi
import com.igexin.sdk.PushManager
import com.obvavex.account.LoginActivity
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.LocalInfo
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.ConvertUtils
import com.obvavex.base.util.GsonUtils
import com.obvavex.base.view.image.GifImageView
import com.obvavex.main.R
import com.obvavex.main.model.entity.Compilation
import com.obvavex.main.model.entity.Episode
import com.obvavex.main.model.entity.Video

/**
 * Holds the current compilation, episode and the loaded videos, and sends
 * the like and binge-list requests.
 */
object VideoActions {
    /**
     * Keyed by fake id; loadVideo reads it and toggleLike writes edited videos back, so later
     * loads see the new like state.
     */
    val videoMap: MutableMap<String, Video> = mutableMapOf()
    var compilation: Compilation? = null
    var episode: Episode? = null
    var lastPlayId: Long = 0
    var isReady = false

    /** Compilation ids added to the binge list. */
    private val seriesList = arrayListOf<Long>()

    /**
     * Returns the backing list itself, not a copy, so updateSeries changes seriesList through it.
     */
    val series: ArrayList<Long> get() = seriesList

    /** Ids collected by [addSeries]. */
    private val pendingSeries = arrayListOf<Long>()

    /**
     * A cached entry is reused only when it has video files; otherwise the video is fetched again.
     * A cache hit calls back at once, a fetch calls back later, and a null body or an error never
     * calls back.
     */
    fun loadVideo(compId: Long, videoFakeId: String, callback: ResultCallback<Video>) {
        if (videoMap.containsKey(videoFakeId) && videoMap[videoFakeId]!!.videoFiles.isNotEmpty()) {
            callback.onResult(videoMap[videoFakeId])
            return
        }
        MainApi.getVideo(compId, videoFakeId, object : BaseResultObserver<SimpleResult<Video>>() {
            override fun onSuccess2(result: SimpleResult<Video>) {
                if (result.body != null) {
                    videoMap[videoFakeId] = result.body!!
                    callback.onResult(result.body)
                }
            }

            override fun handleError(code: String, e: Throwable) {}
        })
    }

    fun toggleLike(
        isLogin: Boolean,
        video: Video,
        tvLike: TextView,
        gifLike: GifImageView
    ) {
        if (!UserManager.isLoggedIn) {
            LoginActivity.start(AppUtils.currentActivity!!)
            return
        }
        // Returns early when CommUtil reports the interval has not yet elapsed, so rapid repeated
        // taps send one request.
        if (!CommUtil.isIntervalElapsed()) return

        AppUtils.hideLoading()
        // Sends the opposite of the current like state; the block below runs only after the server
        // accepts it.
        sendCompilationLike(!video.isLike, video.videoId) {
            AppUtils.hideLoading()
            // The animation plays only when the video was not liked before this toggle, that is,
            // when liking.
            if (!video.isLike) {
                tvLike.visibility = View.GONE
                gifLike.setGifResource(R.drawable.home_ic_like_gif)
                gifLike.visibility = View.VISIBLE
                gifLike.play(1, object : GifImageView.OnAnimationListener {
                    override fun onStart() {}
                    override fun onProgress(percent: Float) {}
                    override fun onEnd() {
                        // Waits 300 ms after the animation ends before swapping the text label
                        // back in.
                        tvLike.postDelayed({
                            gifLike.visibility = View.GONE
                            tvLike.visibility = View.VISIBLE
                        }, 300)
                    }
                })
            }
            // Flips the stored flag from the label's previous selection: an unselected label gives
            // 1, a selected one gives 0.
            video.alreadyFavorite = if (!tvLike.isSelected) 1 else 0
            tvLike.isSelected = video.isLike
            // Adjusts the count by the new selection. For example, "12" becomes "13" when the
            // label is now selected, or "11" when it is not.
            video.favoriteNum = (ConvertUtils.toInt(video.favoriteNum) + if (!tvLike.isSelected) -1 else 1).toString()
            tvLike.text = video.likeString
            videoMap[video.fakeId] = video
        }
    }

    fun toggleBinge(
        isLogin: Boolean = false,
        compId: Long,
        tvBinge: TextView,
        gifBinge: GifImageView,
        onCompleted: ResultCallback<Video>? = null
    ) {
        if (!UserManager.isLoggedIn) {
            LoginActivity.start(AppUtils.currentActivity!!)
            return
        }
        if (!CommUtil.isIntervalElapsed()) return

        // Offers to open the notification settings only when notifications are off and
        // PublicPrefs.isAllOnce allows it for this key. The binge request below goes ahead
        // whatever the answer.
        if (!PushManager.getInstance().areNotificationsEnabled(AppUtils.currentActivity!!)
            && PublicPrefs.isAllOnce("notificationbinge")
        ) {
            AppUtils.currentActivity!!.showConfirmDialog(
                "开启", "取消", "开启通知权限用于接收短剧更新状态"
            ) { if (it) PushManager.getInstance().openNotification(AppUtils.currentActivity!!) }
        }

        AppUtils.hideLoading()
        // Always adds; this path never removes a compilation.
        updateSeries(true, compId) {
            AppUtils.hideLoading()
            onCompleted?.onResult(null)
            tvBinge.visibility = View.GONE
            gifBinge.setGifResource(R.drawable.home_ic_binge_gif)
            gifBinge.visibility = View.VISIBLE
            gifBinge.play(1, object : GifImageView.OnAnimationListener {
                override fun onStart() {}
                override fun onProgress(percent: Float) {}
                override fun onEnd() {
                    gifBinge.visibility = View.GONE
                    // Leaves the label INVISIBLE, so it keeps its layout space but is not drawn.
                    tvBinge.visibility = View.INVISIBLE
                }
            })
        }
    }

    fun updateSeries(add: Boolean, compId: Long, callback: ResultCallback<Void>) {
        if (!UserManager.isLoggedIn) {
            // With no activity on the stack, it returns without opening login.
            if (AppGlobals.activityStack.getTopActivity() != null) {
                LoginActivity.start(AppGlobals.activityStack.getTopActivity()!!)
            }
            return
        }
        if (add) {
            MainApi.subscribeCompilation(compId, object : BaseResultObserver<BaseResult>() {
                override fun onSuccess2(result: BaseResult) {
                    // ArrayList accepts duplicates, so adding the same id twice stores it twice,
                    // and remove below drops only the first occurrence.
                    series.add(compId)
                    callback.onResult(null)
                    AppUtils.showToastIfNotEmpty("该剧已加入追剧列表")
                }
            })
        } else {
            MainApi.unsubscribeCompilation(compId, object : BaseResultObserver<BaseResult>() {
                override fun onSuccess2(result: BaseResult) {
                    series.remove(compId)
                    callback.onResult(null)
                    AppUtils.showToastIfNotEmpty("该剧已移除追剧列表")
                }
            })
        }
    }

    fun addSeries(compId: Long?) {
        // Ids are kept only for a logged-in user and a non-null id.
        if (UserManager.isLoggedIn && compId != null) pendingSeries.add(compId)
    }

    // ---- watch-position persistence ----------------------------------------

    fun getWatchPosition(fakID: String): Int {
        // Stored numbers come back from JSON as Double, hence the cast before toInt. A missing
        // store or key gives 0.
        val positions = GsonUtils.toMap(LocalInfo.getString("home_watchVideoPosition"))
        return if (positions != null && positions[fakID] != null) {
            (positions[fakID] as Double).toInt()
        } else {
            0
        }
    }

    fun saveWatchPosition(fakID: String, currentPosition: Int) {
        // Rewrites the whole map each time. For example, {"a":5} saved with ("b", 9) becomes
        // {"a":5,"b":9}, and saving "a" again overwrites its value.
        val positions = GsonUtils.toMap(LocalInfo.getString("home_watchVideoPosition"))?.toMutableMap()
            ?: mutableMapOf()
        positions[fakID] = currentPosition
        LocalInfo.putString("home_watchVideoPosition", GsonUtils.toJson(positions))
    }

    // ---- progress sync ------------------------------------------------------

    fun syncProgress(compId: Long, episodeId: Long = 0L) {
        if (!UserManager.isLoggedIn) return
        // Only the compilation id is sent, and nothing is recorded while logged out.
        MainApi.recordHistory(compId)
    }

    private fun sendCompilationLike(isLike: Boolean, videoId: Long, callback: ResultCallback<Void>) {
        if (!UserManager.isLoggedIn) {
            if (AppGlobals.activityStack.getTopActivity() != null) {
                LoginActivity.start(AppGlobals.activityStack.getTopActivity()!!)
            }
            return
        }
        // The caller's callback runs only on success, before the toast that confirms the like or
        // unlike.
        MainApi.setFavorite(isLike, videoId, object : BaseResultObserver<BaseResult>() {
            override fun onSuccess2(result: BaseResult) {
                callback.onResult(null)
                AppUtils.showToastIfNotEmpty(
                    if (isLike) "该剧集已点赞" else "该剧集已取消点赞"
                )
            }
        })
    }
}

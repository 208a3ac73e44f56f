/*
 * Plays a compilation's episodes full screen, one per ViewPager page, with a single VideoView
 * moved from page to page. onCreate reads the intent extras and builds the player and controller.
 * It then fetches the compilation, then its episode list, and only after that sets up the pager.
 * Every page change, picker choice or auto-advance goes through selectEpisode, which asks the
 * presenter about the lock state before attaching and starting the player. Shared state such as
 * the compilation, current episode, video cache and watch positions lives in VideoActions.
 * Lifecycle callbacks pause and resume the player and reload the episodes after a login or while
 * the lock frame or exit dialog is involved.
 */
package com.obvavex.main

import app.adapter.home.CompilationPagerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import api.MainApi
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.util.CommUtil
import com.obvavex.main.model.entity.Compilation
import com.obvavex.main.model.entity.Episode
import com.obvavex.main.model.entity.Video
import com.obvavex.main.player.TikTokController
import com.obvavex.main.player.TikTokRenderFactory
import com.obvavex.main.player.TikTokView
import app.binding.CompilationBinding
import app.episode.select.EpisodeSelectDialog
import app.episode.select.MemberPayDialog
import app.compilation.unlock.CompilationUnlockPresenter
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import app.tracking.VideoEvent
import com.obvavex.base.util.removeFromParent
import video.interaction.VideoActions
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class CompilationActivity : BaseActivity() {

    /** 分集列表 */
    private var episodes = ArrayList<Episode>()

    /** 起始分集 */
    private var startPosition = 0

    /**
     * Start offset taken from the intent; it is applied by one seek on the first STATE_PLAYING and
     * then reset to 0, so later episodes start from the beginning.
     */
    private var currentTime: Long = 0

    /** 来源页面 */
    private var sourceFrom = 1

    /**
     * Login state captured in onCreate; onResume compares it with the current state to detect a
     * login made elsewhere, then sets it to true so that reload runs once.
     */
    private var wasLoggedIn = false

    /** 隐藏控件 */
    private var controlsHidden = false

    /**
     * Compilation key from the intent, used for both API requests and for the saved watch
     * position; a blank value finishes the activity.
     */
    private var fakeId: String = ""

    /**
     * Optional cover shown in cacheImage with a slow fade and zoom while the compilation loads.
     */
    private var coverUrl: String = ""

    lateinit var binding: CompilationBinding
    /**
     * The one player instance for all pages; selectEpisode detaches it and adds it to the chosen
     * page. onDestroy sets it to null, which makes pending load callbacks return early.
     */
    var videoView: VideoView? = null
        private set
    private var controller: TikTokController? = null
    private var adapter: CompilationPagerAdapter? = null
    private var tikTokView: TikTokView? = null
    private var overlayView: LinearLayout? = null
    private var currentVideo: Video? = null
    var currentIndex = 0
    private var isPlayerPaused = false
    /**
     * When true, the episode picker opens after the first load and loadCompilation skips its own
     * loadAllPages call.
     */
    private var showTotal = false
    /**
     * Points at the bingeText of the page last set up by selectEpisode; the picker's second
     * callback hides it.
     */
    private var unlockButton: TextView? = null
    /**
     * Set when the member pay dialog is shown on back press; it makes a later PAY_SUCCESS count as
     * a retention payment and triggers a delayed reload in onResume.
     */
    private var exitDialogShown = false
    /**
     * Set only by the delegates registered in onCreate.
     */
    private var stateChangedReceived = false
    private var paySuccessReceived = false

    /**
     * Created in onCreate right after the binding, because the pager setup, selectEpisode and the
     * reload paths all call it.
     */
    private lateinit var compilationPresenter: CompilationUnlockPresenter

    @SuppressLint("SetTextI18n")
    private fun loadCompilation(done: ResultCallback<Void?>) {
        startLoading(true)
        MainApi.getCompilation(fakeId, object : BaseResultObserver<SimpleResult<Compilation>>() {
            override fun onSuccess2(result: SimpleResult<Compilation>) {
                stopLoading()
                // A blank fakeId in the response means no usable compilation, so the screen closes
                // instead of continuing to the episode request.
                if (result.body?.fakeId.isNullOrBlank()) {
                    showToast("合集为空，请稍后重试")
                    finish()
                    return
                }
                // Stored globally before the episode request so selectEpisode and the tracking
                // calls can read it.
                VideoActions.compilation = result.body!!

                var title = result.body!!.title
                // Titles longer than 9 characters are cut to 8 plus "..."; for example, a
                // 12-character title becomes 11 characters, while a title of exactly 9 is kept
                // whole.
                if (title.length > 9) {
                    title = title.substring(0, 8) + "..."
                }

                MainApi.getEpisodicDrama(fakeId, object :
                    BaseResultObserver<PageResult<Episode>>() {
                    override fun onSuccess2(result: PageResult<Episode>) {
                        if (result.notEmpty) {
                            episodes = ArrayList()
                            episodes.addAll(result.body!!)
                            // The header shows the truncated title and the count of this first
                            // page, such as "Title | 更新至20集" for 20 loaded episodes.
                            VideoActions.compilation!!.episodicDramas = episodes
                            binding.titleText.text =
                                title + " | 更新至" + VideoActions.compilation!!.episodicDramas.size + "集"
                            done.onResult(null)
                            // Without showTotal the remaining pages load in the background here;
                            // with it, initViewPager loads them before opening the picker.
                            if (!showTotal) {
                                compilationPresenter.loadAllPages()
                            }
                        }
                    }
                })
            }
        })
    }

    /**
     * Called from onCreate and onNewIntent. finish() does not stop this method, so the remaining
     * extras are still read after a blank fakeId.
     */
    private fun applyIntent(intent: Intent?) {
        fakeId = intent?.getStringExtra("fakeId") ?: ""
        if (fakeId.isBlank()) {
            showToast("该合集不存在")
            finish()
        }
        startPosition = intent?.getIntExtra("position", -1) ?: -1
        currentTime = intent?.getLongExtra("currentTime", 0) ?: 0L
        sourceFrom = intent?.getIntExtra("sourceFrom", 1) ?: 1
        showTotal = intent?.getBooleanExtra("showTotal", false) ?: false
        coverUrl = intent?.getStringExtra("coverUrl") ?: ""
        // A position of -1 (the default) resumes from the saved watch position. For example, a
        // saved position of 5 gives 5, and a saved position of 0 or less gives 0.
        if (startPosition <= -1) {
            startPosition =
                if (VideoActions.getWatchPosition(fakeId) > 0) VideoActions.getWatchPosition(fakeId) else 0
        }
        currentIndex = startPosition
        if (coverUrl.isNotBlank()) {
            obtainRequestManager()?.load(coverUrl)?.into(binding.cacheImage)
            // Fades the cover to 0.3 alpha and zooms it to 1.1 over 5000, then resetCoverAnimation
            // returns it to full size and opacity.
            binding.cacheImage.animate().alpha(0.3f).scaleX(1.1f).scaleY(1.1f)
                .withEndAction { resetCoverAnimation() }
                .setDuration(5000).start()
        }
    }

    private fun resetCoverAnimation() {
        binding.cacheImage.animate().alpha(1f).scaleX(1f).scaleY(1f).start()
    }

    /**
     * Applies the hidden state to the current page's progress bar, overlay and the bottom views.
     * It also rebinds the page's click listener on each call, so a tap matches the state just set.
     */
    private fun setControlsHidden(hide: Boolean) {
        controlsHidden = hide
        tikTokView?.setProgressHidden(hide)
        overlayView?.visibility = if (hide) View.GONE else View.VISIBLE
        binding.bottomFrame.visibility =
            if (hide) View.GONE else View.VISIBLE
        binding.bottomView.visibility = if (hide) View.GONE else View.VISIBLE

        tikTokView?.setOnClickListener { view ->
            if (hide) {
                setControlsHidden(false)
                CommUtil.cancelMainThread(hideControlsRunnable)
                CommUtil.runOnMainThread(3000, hideControlsRunnable)
            } else {
                // isPlaying is read before togglePlay, so the event sent describes the action the
                // tap caused.
                val playing = tikTokView?.mControlWrapper?.isPlaying == true
                tikTokView?.mControlWrapper?.togglePlay()
                if (playing) {
                    TrackingEvent.PauseVideoPlayEvent.collect()
                    AnalyticsEvent.PauseVideoPlay.trackEvent(HashMap())
                } else {
                    TrackingEvent.VideoPlaybackEvent.collect()
                    AnalyticsEvent.VideoPlayback.trackEvent(HashMap())
                }
            }
        }
    }

    /**
     * Looping is off so that STATE_PLAYBACK_COMPLETED fires, and that state drives the
     * auto-advance below.
     */
    private fun initPlayer() {
        videoView = VideoView(this)
        videoView!!.setLooping(false)
        videoView?.setRenderViewFactory(TikTokRenderFactory.create())
        controller = TikTokController(this)
        videoView?.setVideoController(controller)
        videoView?.addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {

            override fun onPlayStateChanged(playState: Int) {
                if (playState == BaseVideoView.STATE_PLAYING) {
                    if (currentTime != 0L) {
                        videoView!!.seekTo(currentTime)
                    }
                    currentTime = 0
                    CommUtil.runOnMainThread(3000, hideControlsRunnable)
                    // Playback can begin while the activity is inactive or while the lock frame is
                    // visible; in those cases it is paused at once.
                    if (!isActive() || binding.lockFrame.visibility == View.VISIBLE) {
                        videoView?.pause()
                    }
                } else if (playState == BaseVideoView.STATE_PAUSED) {
                    CommUtil.cancelMainThread(hideControlsRunnable)
                } else if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED) {
                    // Replays when currentIndex is at or past the last index. For example, with 10
                    // episodes, index 8 advances to 9, and index 9 replays because 9 > 8.
                    if (currentIndex > episodes.size - 2) {
                        videoView!!.replay(true)
                    } else {
                        currentIndex++
                        binding.viewPager.setCurrentItem(currentIndex, true)
                        selectEpisode(currentIndex)
                    }
                    // After an advance, currentIndex + 1 in the events below is the number of the
                    // episode just selected, and the IDs come from the global compilation.
                    VideoActions.addSeries(currentVideo?.videoId)
                    if (currentVideo != null) {
                        VideoEvent.VideoPlayback.collect(
                            VideoActions.compilation?.title ?: "",
                            VideoActions.compilation!!.id, currentIndex + 1
                        )
                        AnalyticsEvent.UmeVideoPlayback.trackEvent(
                            mapOf(
                                "videoName" to VideoActions.compilation?.title.orEmpty(),
                                "videoID" to VideoActions.compilation!!.id,
                                "videoNumber" to currentIndex + 1
                            )
                        )
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
    }

    /**
     * Runs only after the first episode page has loaded. The offscreen limit of 4 keeps
     * neighbouring pages attached, so selectEpisode can find their views among the pager's
     * children.
     */
    private fun initViewPager() {
        VideoActions.isReady = true

        binding.backImage.setOnClickListener { view -> onBackClick(view) }
        binding.bottomFrame.setOnClickListener { view -> onPickClick(view) }

        adapter = CompilationPagerAdapter(episodes, this)
        binding.viewPager.adapter = adapter
        binding.viewPager.setOffscreenPageLimit(4)
        binding.viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER)

        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Records the page where a drag began; draggingBackward becomes true when the scrolled
            // position is below it.
            private var pageBeforeDrag = 0
            private var draggingBackward = false

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    pageBeforeDrag = binding.viewPager.currentItem
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == pageBeforeDrag) return
                draggingBackward = position < pageBeforeDrag
            }

            override fun onPageSelected(position: Int) {
                // Skips pages that are already current. The target is clamped to the last index,
                // so a position past the list, such as 12 with 10 episodes, selects 9.
                if (position == currentIndex) return
                val target = if (position >= episodes.size) episodes.size - 1 else position
                selectEpisode(target)
            }
        })

        // The selection is posted so it runs after the pager has laid out its children, which
        // selectEpisode searches for the matching holder.
        binding.viewPager.setCurrentItem(startPosition)
        binding.viewPager.post { selectEpisode(startPosition) }

        if (showTotal) {
            compilationPresenter.loadAllPages(false) {
                showPickerOnLoad()
            }
        }
    }

    /**
     * Opens the picker at currentIndex. Choosing an episode moves the pager and selects it, and
     * the second callback hides the current page's unlock button.
     */
    private fun showPickerOnLoad() {
        EpisodeSelectDialog(this).showEpisodes(
            currentIndex,
            { position ->
                binding.viewPager.setCurrentItem(position)
                selectEpisode(position)
            },
            {
                unlockButton?.visibility = View.GONE
            }
        )
    }

    private fun onBackClick(view: View?) {
        onBackPressed()
    }

    private fun onPickClick(view: View?) {
        // Ignores taps until CommUtil.isIntervalElapsed(2000) returns true, then loads all pages
        // before opening the same picker as showPickerOnLoad.
        if (!CommUtil.isIntervalElapsed(2000)) return
        compilationPresenter.loadAllPages(false) {
            EpisodeSelectDialog(this).showEpisodes(
                currentIndex,
                { position ->
                    binding.viewPager.setCurrentItem(position)
                    selectEpisode(position)
                },
                {
                    unlockButton?.visibility = View.GONE
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the binding exists before the presenter, and the player exists before
        // the load callback can reach selectEpisode through initViewPager.
        binding = CompilationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        compilationPresenter = CompilationUnlockPresenter(this, binding)

        applyIntent(intent)
        setStatusBarAlphaForView(binding.emptyView)
        setNavigationBarColorRes(R.color.black)
        initPlayer()
        loadCompilation {
            val compilation = VideoActions.compilation!!
            MainApi.followUp(compilation.id)
            initViewPager()
        }
        wasLoggedIn = UserManager.isLoggedIn
        // Both delegates only set flags; a PAY_SUCCESS after the exit dialog is also reported as a
        // retention payment.
        registerDelegate(NavigationHelper.STATE_CHANGED) { _, _ -> stateChangedReceived = true }
        registerDelegate(NavigationHelper.PAY_SUCCESS) { _, _ ->
            paySuccessReceived = true
            if (exitDialogShown) {
                AnalyticsEvent.RetentionPaymentSuccess.trackEvent()
                TrackingEvent.RetentionPaymentSuccessEvent.collect()
            }
        }
    }

    /**
     * Clears the cached videos so lock states and URLs are fetched again, reloads all pages, then
     * reselects the current episode after layout. It does nothing when no episodes are loaded.
     */
    private fun reloadEpisodesOnResume() {
        if (VideoActions.compilation?.episodicDramas.isNullOrEmpty()) return
        binding.lockFrame.visibility = View.GONE
        VideoActions.videoMap.clear()
        compilationPresenter.loadAllPages {
            binding.viewPager.setCurrentItem(currentIndex)
            binding.viewPager.post { selectEpisode(currentIndex) }
        }
    }

    /**
     * Kept as one instance so cancelMainThread can remove the exact callback that runOnMainThread
     * scheduled.
     */
    private val hideControlsRunnable: Runnable = Runnable {
        setControlsHidden(true)
    }

    fun selectEpisode(index: Int) {
        // A locked episode, or a missing player, only pauses playback. Otherwise the method saves
        // the watch position for a valid index, sets the global episode, prefetches the next
        // episode when it is unlocked, and then attaches the player to the matching page.
        compilationPresenter.checkEpisodeLock(index) { isLocked ->
            if (isLocked || videoView == null) {
                videoView?.pause()
                isPlayerPaused = true
                return@checkEpisodeLock
            }
            val episodes = VideoActions.compilation!!.episodicDramas
            if (episodes.getOrNull(index) != null) {
                VideoActions.saveWatchPosition(fakeId, index)
            }

            isPlayerPaused = false
            VideoActions.episode = episodes.getOrNull(index)
            if (VideoActions.episode != null) {
                VideoActions.syncProgress(VideoActions.episode!!.videoId)
            }

            val nextEpisode = episodes.getOrNull(index + 1)
            if (nextEpisode != null && !nextEpisode.needUnLock) {
                VideoActions.loadVideo(nextEpisode.id, nextEpisode.videoFakeId) { }
            }

            // Only attached pages are searched, and each page view's tag must be a
            // CompilationViewHolder. When no child has this position, nothing starts.
            val childCount = binding.viewPager.childCount
            for (i in 0 until childCount) {
                val itemView = binding.viewPager.getChildAt(i)
                val holder = itemView.tag as CompilationPagerAdapter.CompilationViewHolder
                if (holder.position != index) continue

                // A compilation already in the series list hides this page's binge button.
                if (VideoActions.series.contains(VideoActions.compilation!!.id)) {
                    holder.bingeText.visibility = View.INVISIBLE
                }
                // The player is released and detached before the asynchronous load, so the
                // previous page stops at once.
                videoView?.release()
                videoView?.removeFromParent()

                VideoActions.loadVideo(
                    episodes[index].id, episodes[index].videoFakeId
                ) { video ->
                    if (videoView == null || VideoActions.compilation == null) return@loadVideo
                    VideoEvent.VideoExposure.collect(
                        VideoActions.compilation?.title ?: "",
                        VideoActions.compilation!!.id, index + 1, sourceFrom
                    )
                    AnalyticsEvent.UmeVideoExposure.trackEvent(
                        mapOf(
                            "videoName" to VideoActions.compilation?.title.orEmpty(),
                            "videoID" to VideoActions.compilation!!.id,
                            "videoNumber" to index + 1,
                            "source" to sourceFrom
                        )
                    )
                    currentVideo = video
                    videoView?.setUrl(video.playerUrl)
                    // The controller is bound to this page's tikTokView, and the player is
                    // inserted at index 0 so the page's own overlays stay drawn above it.
                    controller!!.addControlComponent(holder.tikTokView, true)
                    holder.container.addView(videoView, 0)
                    videoView?.start()
                    holder.likeText.text = video.likeString
                    holder.likeText.isSelected = video.isLike

                    // A like event is logged only when the video is not yet liked; toggleLike is
                    // called on every tap.
                    holder.likeText.setOnClickListener { view ->
                        if (video?.isLike != true) {
                            VideoEvent.GiveLikeClick.collect(
                                VideoActions.compilation!!.title,
                                VideoActions.compilation!!.id, index + 1
                            )
                            AnalyticsEvent.GiveLikeClick.trackEvent(
                                mapOf(
                                    "videoName" to VideoActions.compilation!!.title,
                                    "videoID" to VideoActions.compilation!!.id,
                                    "videoNumber" to index + 1
                                )
                            )
                        }
                        VideoActions.toggleLike(
                            false,
                            video,
                            holder.likeText,
                            holder.likeGif
                        )
                    }
                    unlockButton = holder.bingeText
                    holder.bingeText.setOnClickListener { view ->
                        VideoEvent.AddDramaClick.collect(
                            VideoActions.compilation!!.title,
                            VideoActions.compilation!!.id, index + 1
                        )
                        AnalyticsEvent.AddDramaClick.trackEvent(
                            mapOf(
                                "videoName" to VideoActions.compilation!!.title,
                                "videoID" to VideoActions.compilation!!.id,
                                "videoNumber" to index + 1
                            )
                        )
                        VideoActions.toggleBinge(
                            false,
                            VideoActions.compilation?.id ?: 0L,
                            holder.bingeText,
                            holder.bingeGif
                        )
                    }

                    // Points the overlay and progress references at this page, then reapplies the
                    // current hidden state and its tap handler.
                    overlayView = holder.otherLayout
                    tikTokView = holder.tikTokView
                    setControlsHidden(controlsHidden)
                }
                // Stops after the first child whose position matches.
                break
            }
        }
    }

    private fun finishOnExit() {
        finish()
    }

    override fun onBackPressed() {
        // When PublicPrefs.isDayOnce returns true for this key and the member is not VIP, playback
        // pauses and the member pay dialog is shown instead of closing; the screen finishes in the
        // dialog's callback.
        if (PublicPrefs.isDayOnce("home_CompilationActivity_finish") &&
            UserManager.member.isVIP().not()
        ) {
            videoView?.pause()
            exitDialogShown = true
            MemberPayDialog(this).loadMembers {
                finishOnExit()
            }
            return
        }
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the fields and the cover are refreshed here; no new compilation load or pager reset
        // is started.
        applyIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Playback does not resume while the lock frame is visible.
        if (binding.lockFrame.visibility != View.VISIBLE) {
            videoView?.resume()
        }
        // After a login made elsewhere, cached videos are cleared and all pages reloaded once so
        // lock states reflect the new account, then the current episode is selected again.
        if (!wasLoggedIn && UserManager.isLoggedIn) {
            wasLoggedIn = true
            binding.lockFrame.visibility = View.GONE
            VideoActions.videoMap.clear()
            val episodes = VideoActions.compilation?.episodicDramas
            if (episodes == null || episodes.isEmpty()) {
                return
            }
            compilationPresenter.loadAllPages {
                binding.viewPager.setCurrentItem(currentIndex)
                binding.viewPager.post { selectEpisode(currentIndex) }
            }
        } else if (binding.lockFrame.visibility == View.VISIBLE || exitDialogShown) {
            // The reload runs after a 900 delay whenever the lock frame is visible or the exit
            // dialog has been shown.
            CommUtil.runOnMainThread(900) { reloadEpisodesOnResume() }
        }
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
        // Stores the player position in VideoActions.lastPlayId, or 0 when there is no player.
        VideoActions.lastPlayId = videoView?.currentPosition ?: 0L
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the player and setting it to null makes pending selectEpisode callbacks return
        // early. Cancelling the cover animation also stops its end action.
        videoView?.release()
        videoView = null
        binding.cacheImage.animate().cancel()
    }

    companion object Launcher {
        /**
         * The defaults match those in applyIntent; a position of -1 resumes from the saved watch
         * position, and a currentTime of 0 means no seek.
         */
        fun start(
            context: Context,
            fakeId: String,
            position: Int = -1,
            currentTime: Long = 0,
            sourceFrom: Int = 1,
            showTotal: Boolean = false,
            coverUrl: String = ""
        ) {
            val intent = Intent(context, CompilationActivity::class.java)
            intent.putExtra("fakeId", fakeId)
            intent.putExtra("position", position)
            intent.putExtra("currentTime", currentTime)
            intent.putExtra("sourceFrom", sourceFrom)
            intent.putExtra("showTotal", showTotal)
            intent.putExtra("coverUrl", coverUrl)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a paged feed of compilations and plays them through a single shared VideoView that moves
 * from page to page. fetchCompilations asks MainApi for the current page number and advances it on
 * each success. refreshFeedList wraps each compilation in a FindEntity and passes it to
 * appendEntities, which builds the pager on the first batch. playItem detaches the player, asks
 * VideoActions.loadVideo for the page's video, and attaches the player to that page's view holder
 * when the answer comes. The paused flag and AppConfig.currentTabIndex decide whether playback may
 * run, both in the lifecycle callbacks and in the player's state listener.
 */
package com.obvavex.main

import app.adapter.home.FindPagerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import api.MainApi
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.PageResult
import com.obvavex.main.model.entity.Compilation
import com.obvavex.main.model.entity.FindEntity
import com.obvavex.main.model.entity.Video
import com.obvavex.main.player.TikTokController
import app.binding.FindFragmentBinding
import video.interaction.VideoActions
import playback.PlayerHelper
import app.tracking.AnalyticsEvent
import app.tracking.VideoEvent
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class FindFragment : BaseFragment() {

    /**
     * Inflated lazily from layoutInflater on first use, so every onCreateView call returns the
     * same root view.
     */
    private val binding by lazy { FindFragmentBinding.inflate(layoutInflater) }

    /**
     * Backing list of the pager adapter. appendEntities swaps in a new empty list on a
     * pull-to-refresh, and initViewPager then builds a new adapter on that list.
     */
    private var findEntities = ArrayList<FindEntity>()

    private var findAdapter : FindPagerAdapter? = null
    /**
     * Index of the page that owns the player. playItem clamps it to the last entry.
     */
    private var currentPosition = 0
    private var controller : TikTokController? = null
    private var player : VideoView? = null
    /**
     * Next page number to request. It is reset to 1 by a pull-to-refresh or a pending refresh, and
     * increased by every successful fetch, including empty ones.
     */
    private var page = 1
    /**
     * True from onPause or onLoadData until onResume or onReload. Playback that starts while this
     * is set is paused right away.
     */
    private var paused = false
    private var currentVideo : Video? = null
    /**
     * Set by onReload when an episode from VideoActions is applied to the current page. The first
     * STATE_PLAYING afterwards consumes it to seek once.
     */
    private var seekPending = false
    /**
     * Raised by the delegate bound in onCreate, and acted on only by onReload while tab 0 is
     * current.
     */
    private var needRefresh = false

    // 埋点
    private var currentCompilation : Compilation? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (player != null) {
            player!!.release()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate only marks needRefresh. The reload itself waits for onReload so that a
        // hidden tab does no work.
        bindDelegate(
            NavigationHelper.refreshKey
        ) { _, _ -> needRefresh = true }
    }

    override fun onPause() {
        super.onPause()
        if (player != null) {
            player!!.pause()
        }
        paused = true
    }

    @SuppressLint("Recycle")
    override fun onResume() {
        super.onResume()
        paused = false
        // Playback resumes only while tab 0 is selected, so the feed stays silent behind other
        // tabs.
        if (AppConfig.currentTabIndex == 0 && player != null) {
            player!!.resume()
        }

        // The player is created only once, on the first visible resume; the feed is asked for on
        // each visible resume until its first page arrives and findAdapter is set.
        if (findAdapter == null && isVisibleToUser()) {
            if (player == null) initPlayer()
            // Once the first page has been appended, onReload runs to set up window insets and
            // resume playback.
            refreshFeedList { onReload() }
        }
    }

    override fun onLoadData() {
        super.onLoadData()
        if (player != null) {
            player!!.pause()
        }
        // Mirrors onPause, so the state listener also pauses any playback that starts after this.
        paused = true
    }

    override fun onReload() {
        super.onReload()
        // Turning the spinner on first matters. appendEntities sees isRefreshing, so it discards
        // the old entries and rebuilds the pager instead of appending page 1 after them.
        if (needRefresh && AppConfig.currentTabIndex == 0) {
            binding.swipeRefresh.isRefreshing = true
            page = 1
            refreshFeedList(null)
            needRefresh = false
        }

        baseActivity?.setupWindowInsets()

        paused = false
        // When VideoActions holds a ready episode from the compilation shown on the current page,
        // that episode's ids and sequence are copied into the entry. The page is then replayed and
        // a seek is scheduled. isReady is cleared even when another tab is showing, and the early
        // return skips the plain resume below.
        if (VideoActions.isReady && VideoActions.episode != null) {
            val video = findEntities.getOrNull(currentPosition)?.compilation?.videoResponseDTO
            if (video != null && VideoActions.episode!!.compilationsId == findEntities[currentPosition].compilation!!.id) {
                findEntities[currentPosition].compilation!!.videoResponseDTO!!.videoId = VideoActions.episode!!.videoId
                findEntities[currentPosition].compilation!!.videoResponseDTO!!.fakeId = VideoActions.episode!!.videoFakeId
                findEntities[currentPosition].compilation!!.alreadyWatchSequence = VideoActions.episode!!.sequence
                seekPending = true

                if (AppConfig.currentTabIndex == 0) {
                    // 更新player
                    playItem(currentPosition)
                }
                VideoActions.isReady = false
                return
            }
        }
        // Without a matching ready episode, this only resumes the player that is already attached.
        if (AppConfig.currentTabIndex == 0 && player != null) {
            player!!.resume()
        }
    }

    private fun playItem(currentItem: Int) {
        // With 10 entries, a request for 12 sets currentPosition to 9. item keeps 12, and the view
        // holder search below matches against that value.
        currentPosition = if (currentItem > findEntities.size - 1) findEntities.size - 1 else currentItem
        // Pull-to-refresh is enabled only on the first page.
        binding.swipeRefresh.isEnabled = currentPosition == 0

        val item = currentItem

        val compilation = findEntities[currentPosition].compilation

        // 预加载下一个
        val nextVideo = findEntities.getOrNull(currentPosition + 1)
        // Asks VideoActions for the next page's video with an empty callback, before the player
        // check, so it runs even with no player.
        if (nextVideo?.compilation?.videoResponseDTO?.episodicDrama != null) {
            VideoActions.loadVideo(nextVideo.compilation!!.videoResponseDTO!!.episodicDrama!!.id, nextVideo.compilation!!.videoResponseDTO!!.fakeId) { }
        }

        // Scans the pager's attached children, each tagged with its FindViewHolder, and attaches
        // the player only to the holder whose position equals item.
        val count = binding.viewPager.childCount
        if (player == null) return
        for (i in 0 until count) {
            val itemView = binding.viewPager.getChildAt(i)
            val viewHolder = itemView.getTag() as FindPagerAdapter.FindViewHolder
            if (viewHolder.position != item) continue
            //把播放器从列表中移除
            player!!.release()
            PlayerHelper.detach(player)

            // Entries without an episodicDrama leave the player released and detached, with
            // nothing attached.
            if (compilation?.videoResponseDTO?.episodicDrama != null) {
                currentCompilation = compilation
                val title = compilation.title ?: ""
                VideoEvent.DiscoverCollectionShow.show(title)
                AnalyticsEvent.DiscoverCollectionShow.trackEvent(mapOf("videoName" to currentCompilation?.title.orEmpty()))

                // The callback receives the loaded video as it. All view holder setup happens
                // here, so nothing on the page changes until the answer arrives.
                VideoActions.loadVideo(compilation.videoResponseDTO!!.episodicDrama!!.id, compilation.videoResponseDTO!!.fakeId) {
                    // A swipe made before this answer came has moved the player to another page.
                    if (viewHolder.position != currentPosition) return@loadVideo
                    VideoEvent.VideoExposure.collect(currentCompilation?.title ?: "", currentCompilation!!.id, 1, 2)
                    AnalyticsEvent.UmeVideoExposure.trackEvent(
                        mapOf(
                            "videoName" to currentCompilation?.title.orEmpty(),
                            "videoID" to currentCompilation!!.id,
                            "videoNumber" to 1,
                            "source" to 2
                        )
                    )

                    currentVideo = it
                    // 播放器配置
                    var url = it.playerUrl
                    if (url.isBlank()) {
                        showToast("您的会员已过期，当前内容需开通会员观看")
                    }

                    player?.setUrl(url)

                    // Adds this page's tikTokView to the shared controller so its overlay follows
                    // the player's state.
                    controller!!.addControlComponent(viewHolder.tikTokView, true)

                    // An earlier answer for this same page may have attached the player already.
                    PlayerHelper.detach(player)
                    viewHolder.container.addView(player, 0)
                    player?.start()
                    // The player is started and then paused straight away if the fragment is
                    // hidden or paused, because the answer can arrive after the user has left.
                    if (!isVisibleToUser() || paused) {
                        player?.pause()
                    }

                    // Label built from getWatchNum(), the same number CompilationActivity receives
                    // below.
                    val text = "第${compilation.getWatchNum()}集"
                    viewHolder.numberText.text = text
                    viewHolder.likeText.text = it.likeString
                    viewHolder.likeText.isSelected = it.isLike
                    // Click handlers are replaced on each play, so they always act on this video
                    // and compilation.
                    viewHolder.likeText.setOnClickListener { view ->
                        VideoActions.toggleLike(true, it, viewHolder.likeText, viewHolder.likeGif)
                    }
                    viewHolder.bingeText.isSelected = compilation.subscribe
                    viewHolder.bingeText.setOnClickListener { view ->
                        VideoActions.toggleBinge(true, compilation.id, viewHolder.bingeText, viewHolder.bingeGif)
                    }

                    viewHolder.nameText.setOnClickListener { view: View? ->
                        VideoEvent.DiscoverCollectionClick.collect(compilation.title, compilation.id, 1)
                        AnalyticsEvent.DiscoverCollectionClick.trackEvent(
                            mapOf("videoName" to compilation.title, "videoID" to compilation.id, "videoNumber" to 1)
                        )

                        // Passes getWatchNum() - 1 and the player's current position so the detail
                        // screen can continue from here. The completion handler passes
                        // getWatchNum() with no position.
                        CompilationActivity.start(
                            baseActivity!!,
                            compilation.fakeId,
                            compilation.getWatchNum() - 1,
                            player!!.currentPosition,
                            2,
                            coverUrl = compilation.coverImgUrl
                        )
                    }
                }
            }

            // Stops after the first holder that matches. Only one holder gets the player.
            break
        }
    }

    private fun appendEntities(sections: List<FindEntity>, callback: ResultCallback<Void?>?) {
        // Entries are copied before the target list may be swapped, so sections is never aliased
        // into the adapter's data.
        val findEntities = ArrayList<FindEntity>()
        findEntities.addAll(sections)

        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.isRefreshing = false
            this.findEntities = ArrayList()
        }

        // An empty list means either the first load or a refresh that just reset it. In both cases
        // initViewPager recreates the adapter, which also schedules playItem(0).
        if (this.findEntities.isEmpty()) {
            initViewPager()
        }

        this.findEntities.addAll(findEntities)

        findAdapter?.notifyDataSetChanged()

        // Called after the adapter has been notified, so a callback such as onReload sees the new
        // pages.
        callback?.onResult(null)
    }

    private fun refreshFeedList(callback: ResultCallback<Void?>?) {
        // Each compilation becomes a FindEntity with type 2.
        fetchCompilations { firstPage: List<Compilation> ->
            val findSections = java.util.ArrayList<FindEntity>()
            for (compilation in firstPage) {
                findSections.add(FindEntity(2, compilation))
            }
            appendEntities(findSections, callback)
            // A page with fewer than 5 items is shown at once and triggers a request for the next
            // page (the first response has already advanced page), which is appended when it
            // brings items.
            if (firstPage.size < 5) {
                fetchCompilations { nextPage: List<Compilation> ->
                    findSections.clear()
                    for (compilation in nextPage) {
                        findSections.add(FindEntity(2, compilation))
                    }
                    appendEntities(findSections, null)
                }
            }
        }
    }

    private fun fetchCompilations(callback: ResultCallback<List<Compilation>>?) {
        // The error path and the success path both call stopLoading.
        startLoading(true)
        MainApi.getCompilations(page, object : BaseResultObserver<PageResult<Compilation>>() {
            override fun handleError(code: String, e: Throwable) {
                super.handleError(code, e)
                stopLoading()

                binding.emptyLayout.container.visibility = View.VISIBLE

                // Retry calls refreshFeedList again without resetting page, and runs onReload when
                // that retry succeeds.
                binding.emptyLayout.tvRefresh.setOnClickListener { refreshFeedList { onReload() } }
            }

            override fun onSuccess2(result: PageResult<Compilation>) {
                stopLoading()
                // Runs before the emptiness check, so an empty page still moves the counter on.
                // The callback fires only for pages that have content.
                page++

                if (result.notEmpty) {
                    binding.emptyLayout.container.visibility = View.GONE
                    callback?.onResult(result.body)
                }
            }
        })
    }

    private fun initPlayer() {
        // Creates one player and one controller for the fragment's lifetime, both built on
        // baseActivity. The player does not loop, so STATE_PLAYBACK_COMPLETED is reached.
        player = VideoView(baseActivity!!)
        player!!.setLooping(false)
        // 居中裁剪
        player!!.setScreenScaleType(BaseVideoView.SCREEN_SCALE_CENTER_CROP)
        controller = TikTokController(baseActivity!!)
        player!!.setVideoController(controller)
        player!!.addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {}
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // 播放中
                    BaseVideoView.STATE_PLAYING -> {
                        // Catches playback that starts while another tab is showing, while the
                        // fragment is inactive, or while paused, for example when a late loadVideo
                        // answer arrives.
                        if (AppConfig.currentTabIndex != 0 || !isFragmentActive() || paused) {
                            player?.pause()
                        }

                        // A lastPlayId of 0 means there is nothing to seek to. After the one seek,
                        // both the value and the flag are cleared so later starts play from the
                        // beginning.
                        if (VideoActions.lastPlayId != 0L && seekPending) {
                            player!!.seekTo(VideoActions.lastPlayId)
                            VideoActions.lastPlayId = 0
                            seekPending = false
                        }
                    }
                    // 播放完成
                    BaseVideoView.STATE_PLAYBACK_COMPLETED -> {
                        // Completion acts only while the feed is visible and active. Otherwise the
                        // player simply stops at the end.
                        if (!isVisibleToUser()) return
                        if (!isFragmentActive()) return

                        if (findEntities[currentPosition].compilation == null) return

                        val compilation = findEntities[currentPosition].compilation!!

                        // Before the next screen opens, sourceTag gets this compilation's fakeId
                        // and VideoActions.addSeries receives the finished video's id.
                        AppConfig.sourceTag = compilation.fakeId

                        VideoActions.addSeries(currentVideo?.videoId)
                        if (currentVideo != null) {
                            val title = currentCompilation?.title ?: ""
                            VideoEvent.VideoPlayback.collect(title, currentCompilation!!.id, 1)
                            AnalyticsEvent.UmeVideoPlayback.trackEvent(
                                mapOf(
                                    "videoName" to currentCompilation?.title.orEmpty(),
                                    "videoID" to currentCompilation!!.id,
                                    "videoNumber" to 1
                                )
                            )
                        }

                        // Opens the compilation at getWatchNum() with source 2.
                        CompilationActivity.start(
                            baseActivity!!,
                            compilation.fakeId,
                            compilation.getWatchNum(),
                            sourceFrom = 2,
                            coverUrl = compilation.coverImgUrl
                        )
                    }
                }
            }
        })
    }

    private fun initViewPager() {
        // Pull-to-refresh restarts at page 1. Because isRefreshing is true, appendEntities
        // replaces the list.
        binding.swipeRefresh.setOnRefreshListener {
            page = 1
            refreshFeedList(null)
        }

        findAdapter = FindPagerAdapter(findEntities, baseActivity!!)
        binding.viewPager.adapter = findAdapter
        // Keeps up to 4 pages on each side attached, and those are the children that playItem
        // scans.
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.overScrollMode = View.OVER_SCROLL_NEVER // 取消边界回弹效果
        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var pageBeforeDrag = 0
            private var isScrollBack = false
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // pageBeforeDrag holds the page at drag start, so isScrollBack becomes true when the
                // user drags back toward an earlier page.
                if (position == pageBeforeDrag) {
                    return
                }
                isScrollBack = position < pageBeforeDrag
            }

            override fun onPageSelected(position: Int) {
                // Reselecting the page that already owns the player does nothing. This is also why
                // page 0 is started explicitly below, since currentPosition starts at 0.
                if (position == currentPosition) return

                // 提前加载
                if (findEntities.size - 4 == position) refreshFeedList(null)

                playItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Records the page at drag start, which onPageScrolled compares against.
                    pageBeforeDrag = binding.viewPager.currentItem
                }
            }
        })
        binding.viewPager.currentItem = 0
        // Waits 200 ms before playing page 0 so the pager has time to create and tag its child
        // views. Until then the holder search in playItem can find nothing.
        binding.viewPager.postDelayed({
            playItem(0)
        }, 200)
    }
}

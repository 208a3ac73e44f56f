/*
 * Shows one tab's list of compilations, grouped by server-side sections that are fetched section
 * by section and page by page, and plays a preview video for one row at a time. On its first
 * onResume the fragment fetches the section list and then starts loadCompilations.
 * loadCompilations turns each page into adapter rows and hands them to appendCategories.
 * appendCategories buffers rows until at least six are ready and then pushes them to
 * TheaterAdapter; until then it asks loadCompilations for more, so the two call each other until a
 * batch is shown or the sections run out. sectionIndex, compilationOffset, loadedPages,
 * pendingRefresh and the categories buffer are the shared paging state, and pull-to-refresh resets
 * them. After scrolling stops, updateVideoPlayback starts the first fully visible preview and
 * releases the others.
 */
package com.obvavex.main

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.MainApi
import app.adapter.home.TheaterAdapter
import app.binding.CompilationFragmentBinding
import app.tracking.AnalyticsEvent
import app.tracking.VideoEvent
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.GsonUtils
import com.obvavex.base.util.ListType
import com.obvavex.main.model.entity.Compilation
import com.obvavex.main.model.entity.GroupTotalEntity
import com.obvavex.main.model.entity.SectionEntity
import com.obvavex.main.model.entity.TrendCategory
import home.settings.HomePrefs
import video.interaction.VideoActions
import xyz.doikki.videoplayer.player.VideoView

class CompilationFragment : BaseFragment() {

    /**
     * Built in setupViews, so it is null until the first onResume; this is why every use goes
     * through ?.
     */
    private var trendAdapter: TheaterAdapter? = null
    /**
     * Makes onResume fetch sections, set up views and restore the cache only once per fragment
     * instance.
     */
    private var initialized = false

    /**
     * The preview chosen by the last updateVideoPlayback run, or null when no preview was fully
     * visible; onPause and onLoadData release it.
     */
    private var currentVideoView: VideoView? = null
    /**
     * Index into sections of the section being paged; once it passes the end, loadCompilations
     * only flushes the buffer.
     */
    private var sectionIndex = 0
    /**
     * Number of compilations already fetched from the current section. With pages of 10 and
     * compilationsDataCount 25 it goes 0, 10, 20, 30; at 30 it is at least 25, so it resets to 0
     * and sectionIndex advances.
     */
    private var compilationOffset = 0
    /**
     * Last visible position minus first visible position, set from onScrolled; updateVideoPlayback
     * scans child indices 0 through this value inclusive, so positions 3..5 give 2 and three
     * children.
     */
    private var visibleItemCount = 0
    /**
     * Set when a batch reaches the adapter. The load-more listener clears it before fetching and
     * fetches only while it is set, so one shown batch triggers at most one further load chain.
     */
    private var pendingRefresh = false
    /**
     * Compilation id of the chosen preview, read from its ivVoice tag; onReload compares it with
     * VideoActions.episode.
     */
    private var currentCompilationId = 0L
    /**
     * Number of batches pushed since the last refresh; while it is 0 the next batch replaces the
     * adapter items instead of appending.
     */
    private var loadedPages = 0
    /**
     * Sent to getSectionPage; only tab 1 restores and writes the home cache.
     */
    private var tabIndex = 1
    private val binding by lazy {
        CompilationFragmentBinding.inflate(layoutInflater)
    }
    /**
     * Section list, cleared and refilled by each successful loadSections answer.
     */
    private var sections = ArrayList<SectionEntity>()
    /**
     * Rows fetched but not yet shown; it is emptied each time a batch of six or more is pushed.
     */
    private var categories = ArrayList<TrendCategory>()

    companion object Factory {
        // Stores index under "index", which onCreate reads back into tabIndex.
        fun newInstance(index: Int): CompilationFragment {
            val args = Bundle()
            val fragment = CompilationFragment()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 加载合集
     */
    private fun loadCompilations() {
        // Holds this page's rows; it shadows the categories buffer field, and appendCategories
        // moves its rows into that buffer.
        val categories: ArrayList<TrendCategory> = arrayListOf()
        val section = sections.getOrNull(sectionIndex)
        // All sections are used up: any leftover buffered items (fewer than 6) are shown, in place
        // of the old entries when nothing of this load was shown yet, and load-more is re-enabled
        // after 100 ms.
        if (section == null) {
            if (loadedPages == 0) {
                trendAdapter?.showLoading()
            }
            if (this.categories.isNotEmpty()) {
                if (loadedPages == 0) trendAdapter?.setItems(this.categories) else trendAdapter?.addItems(this.categories)
            }
            CommUtil.instance.runOnMainThread(100) {
                trendAdapter?.setLoadMoreEnabled(true)
            }
        } else {
            // Requests the page of section that begins at compilationOffset; the answer is handled
            // in onSuccess2.
            MainApi.getSectionCompilations(
                section.id,
                compilationOffset,
                object :
                    BaseResultObserver<PageResult<Compilation>>() {
                    override fun onSuccess2(result: PageResult<Compilation>) {
                        if (binding.swipeRefresh.isRefreshing) {
                            binding.swipeRefresh.isRefreshing = false
                        }
                        trendAdapter?.hideLoading()
                        // A header row (type 1) carrying the section name goes only before a
                        // section's first page, and only for sections flagged display.
                        if (compilationOffset == 0 && section.display) {
                            val category = TrendCategory(1)
                            category.title = section.name
                            categories.add(category)
                        }
                        if (result.notEmpty) {
                            // A tree-style section becomes one type-3 row that holds the whole
                            // page, with a show event per compilation; any other section gives one
                            // type-2 row per compilation.
                            if (section.isTreeStyle()) {
                                result.body!!.forEach {
                                    VideoEvent.TheaterCollectionShow.collect(
                                        it.title,
                                        it.id
                                    )
                                    AnalyticsEvent.TheaterCollectionShow.trackEvent(
                                        mapOf(
                                            "videoName" to it.title,
                                            "videoId" to it.id.toString()
                                        )
                                    )
                                }
                                val category =
                                    TrendCategory(3)
                                category.listCompilation = result.body
                                categories.add(category)
                            } else {
                                result.body!!.forEach {
                                    val category =
                                        TrendCategory(2)
                                    category.compilation = it
                                    categories.add(category)
                                }
                            }
                            //保存缓存
                            if (HomePrefs.mainCache.isEmpty() && tabIndex == 1) {
                                HomePrefs.mainCache = GsonUtils.toJson(result.body)
                                HomePrefs.mainCacheIsRecommend = !section.isTreeStyle()
                            }
                            compilationOffset += result.body!!.size
                            // Once the offset reaches the section's count, the next call starts on
                            // the following section at offset 0.
                            if (compilationOffset >= section.compilationsDataCount) {
                                compilationOffset = 0
                                sectionIndex++
                            }
                            appendCategories(categories)
                        } else {
                            // An empty page ends the section; passing null makes appendCategories
                            // call loadCompilations again, so the next section is tried right
                            // away.
                            compilationOffset = 0
                            sectionIndex++
                            appendCategories(null)
                        }
                    }
                })
        }
    }

    private fun loadSections(callback: ResultCallback<Void?>) {
        // Replaces sections and runs callback only when the answer holds at least one section;
        // otherwise the old sections stay and no compilations load.
        MainApi.getSectionPage(
            tabIndex,
            object : BaseResultObserver<SimpleResult<GroupTotalEntity>>() {
                override fun onSuccess2(result: SimpleResult<GroupTotalEntity>) {
                    if (result.notEmpty && result.body!!.currentSectionGroupDTO.sections.isNotEmpty()) {
                        sections.clear()
                        sections.addAll(result.body!!.currentSectionGroupDTO.sections)
                        callback.onResult(null)
                    }
                }
            })
    }

    /**
     * 添加合集
     */
    private fun appendCategories(categories: ArrayList<TrendCategory>?) {
        // With nothing to add, no row can be shown yet, so fetching goes on.
        if (categories.isNullOrEmpty()) {
            loadCompilations()
            return
        }
        this.categories.addAll(categories)
        // Rows are pushed in batches of at least six. For example, a header plus one tree row is
        // 2, so the next section is fetched and its rows join the buffer before anything is shown.
        if (this.categories.size >= 6) {
            // A copy is handed to the adapter so the buffer can be cleared afterwards.
            val categories: ArrayList<TrendCategory> = arrayListOf()
            categories.addAll(this.categories)
            pendingRefresh = true
            if (loadedPages == 0) {
                trendAdapter?.showLoading()
            }
            // When the list was empty, no scroll will start the first preview, so it is started by
            // hand after 100 ms, once the new rows have had time to lay out.
            if (trendAdapter?.items.isNullOrEmpty()) {
                CommUtil.instance.runOnMainThread(100) {
                    updateVideoPlayback(binding.rcContent, false)
                }
            }
            // The first batch of a load or a refresh replaces what the list held (old or cached
            // entries); later batches are appended.
            if (loadedPages == 0) trendAdapter?.setItems(categories) else trendAdapter?.addItems(categories)
            this.categories.clear()
            loadedPages++
        } else {
            // Cleared so that load-more cannot start a second chain while this one keeps fetching.
            pendingRefresh = false
            loadCompilations()
        }
    }

    /**
     * 恢复缓存的合集
     */
    private fun restoreCachedCompilations() {
        CommUtil.instance.logDebugDefault(HomePrefs.mainCache)
        if (HomePrefs.mainCache.isNotEmpty()) {
            val result: ArrayList<TrendCategory> = arrayListOf()
            val list: List<Compilation>? = HomePrefs.mainCache.let {
                // Blank text gives null; any other text is parsed as a JSON list of Compilation.
                if (it.isBlank()) null else GsonUtils.gson.fromJson(
                    it,
                    ListType(Compilation::class.java)
                )
            }
            // The flag saved with the cache picks the row shape: recommended lists become one
            // type-2 row per compilation, others a single type-3 row.
            if (HomePrefs.mainCacheIsRecommend) {
                list?.forEach {
                    val category =
                        TrendCategory(2)
                    category.compilation = it
                    result.add(category)
                }
            } else {
                val category = TrendCategory(3)
                category.listCompilation = list
                result.add(category)
            }
            // Cached items replace the adapter contents, so they show until the network result
            // replaces them in turn.
            trendAdapter?.setItems(result)
            // Emptying the cache lets the next non-empty page of tab 1 write it again.
            HomePrefs.mainCache = ""
        }
    }

    /**
     * 设置基础组件
     */
    private fun setupViews() {
        binding.apply {
            // Clears the buffer, releases videos and resets paging before sections are fetched
            // again; the spinner is stopped right away.
            swipeRefresh.setOnRefreshListener {
                categories.clear()
                baseActivity?.releaseVideoViews()
                sectionIndex = 0
                compilationOffset = 0
                loadedPages = 0
                binding.swipeRefresh.isRefreshing = false
                loadSections {
                    loadCompilations()
                }
            }
            ivRollback.setOnClickListener {
                rcContent.scrollToPosition(0)
            }
            trendAdapter =
                TheaterAdapter(rcContent, null).apply {
                    setOnLoadMoreListener {
                        // Load-more continues the chain only when the last step pushed a batch.
                        if (pendingRefresh) {
                            pendingRefresh = false
                            loadCompilations()
                        }
                    }
                }
            rcContent.layoutManager = LinearLayoutManager(baseActivity!!)
            rcContent.adapter = trendAdapter
            // Releases a row's video when that row leaves the list.
            rcContent.addOnChildAttachStateChangeListener(ChildAttachStateListener())
            rcContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var firstVisible = 0
                private var lastVisible = 0

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Playback is reconsidered only once scrolling has stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateVideoPlayback(recyclerView, false)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    firstVisible = manager.findFirstVisibleItemPosition()
                    lastVisible = manager.findLastVisibleItemPosition()
                    setVisibleItemCount(lastVisible - firstVisible)
                }
            })
        }
    }

    /**
     * 更新视频播放预览
     */
    private fun updateVideoPlayback(
        recyclerView: RecyclerView?,
        isNewVideo: Boolean
    ) {
        // Cleared first, so it stays null when no preview is fully visible.
        currentVideoView = null
        var changeIndex = -1
        for (i in 0..visibleItemCount) {
            val child = recyclerView?.getChildAt(i)
            if (child != null) {
                val areaVideo = child.findViewById<VideoView>(R.id.areaVideo)
                val tvVoice = child.findViewById<ImageView>(R.id.ivVoice)
                // Each scanned row whose voice button has a tag of the form title$compilationId
                // reports a show event, on every run.
                tvVoice?.tag?.run {
                    val array = tvVoice.tag.toString().split("$")
                    val tempVideoTitle = array.getOrNull(0) ?: ""
                    val tempCompilationId = CommUtil.instance.toLong(array.getOrNull(1))
                    VideoEvent.TheaterTopShow.collect(
                        tempVideoTitle,
                        tempCompilationId
                    )
                    AnalyticsEvent.TheaterTopShow.trackEvent(
                        mapOf(
                            "videoName" to tempVideoTitle,
                            "videoId" to tempCompilationId.toString()
                        )
                    )
                }
                // Only the first fully visible video is chosen; changeIndex marks that one has
                // been found.
                if (areaVideo != null && changeIndex == -1) {
                    val boundChangeRect = Rect()
                    areaVideo.getLocalVisibleRect(boundChangeRect)
                    val height = areaVideo.height
                    // Fully visible means the local visible rect runs from 0 to the view's full
                    // height; a clipped view or a zero-height view fails the test.
                    if (height > 0 && boundChangeRect.top == 0 && boundChangeRect.bottom == height) {
                        currentVideoView = areaVideo
                        val tempCompilationId =
                            CommUtil.instance.toLong(
                                tvVoice.tag.toString().split("$").getOrNull(1)
                            )
                        currentCompilationId = tempCompilationId
                        // Voice button state and mute follow the stored home voice setting.
                        tvVoice.isSelected = HomePrefs.isHomeVoice
                        areaVideo.setMute(!HomePrefs.isHomeVoice)
                        // For a new video the tags are rewritten from VideoActions' current
                        // episode: areaVideo gets episodeId$videoFakeId and the voice button gets
                        // title$compilationId$sequence, so the load below plays that episode.
                        if (isNewVideo) {
                            areaVideo.tag =
                                "${VideoActions.episode?.id}${"$"}${VideoActions.episode?.videoFakeId}"
                            val videoTitle = VideoActions.compilation?.title
                            val compilationId = VideoActions.episode!!.compilationsId
                            val sequence = VideoActions.episode!!.sequence
                            tvVoice.tag = "${videoTitle}${"$"}${compilationId}${"$"}${sequence}"
                        }
                        // A video that is already playing is left alone unless a new episode was
                        // requested.
                        if (!areaVideo.isPlaying || isNewVideo) {
                            val array =
                                areaVideo.tag.toString().split("$")
                            val playId =
                                CommUtil.instance.toLong(array.getOrNull(0))
                            val videoId = array.getOrNull(1) ?: ""
                            // When the play info arrives, the low-quality URL is set and playback
                            // starts.
                            VideoActions.loadVideo(
                                playId,
                                videoId
                            ) {
                                areaVideo.setUrl(it.playerLowUrl)
                                areaVideo.start()
                            }
                        }
                        changeIndex = i
                        // Skips the release below so the chosen video keeps playing.
                        continue
                    }
                    // Every other video among the scanned children is released.
                    areaVideo.release()
                } else {
                    areaVideo?.release()
                }
            }
        }
    }

    fun setVisibleItemCount(visibleItemCount: Int) {
        this.visibleItemCount = visibleItemCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to tab 1 when the fragment has no arguments.
        tabIndex = arguments?.getInt("index") ?: 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        currentVideoView?.release()
    }

    override fun onResume() {
        super.onResume()
        // restoreCachedCompilations writes into the adapter, so it runs only after setupViews has
        // built it.
        if (!initialized) {
            loadSections {
                loadCompilations()
            }
            initialized = true
            setupViews()
            if (tabIndex == 1) {
                restoreCachedCompilations()
            }
        }
    }

    override fun onLoadData() {
        super.onLoadData()
        currentVideoView?.release()
    }

    override fun onReload() {
        super.onReload()
        // Does nothing unless the app's current tab is 1.
        if (AppConfig.currentTabIndex != 1) {
            return
        }
        // When VideoActions holds a ready episode of the compilation being previewed, the preview
        // switches to that episode, and isReady is cleared so the switch happens only once.
        if (currentVideoView != null && VideoActions.isReady && VideoActions.episode != null && currentCompilationId == VideoActions.episode!!.compilationsId) {
            updateVideoPlayback(binding.rcContent, true)
            VideoActions.isReady = false
            return
        }
        // Otherwise the current preview is reloaded from its own tag.
        currentVideoView?.run {
            val array = currentVideoView!!.tag.toString().split("$")
            VideoActions.loadVideo(
                CommUtil.instance.toLong(array.getOrNull(0)),
                array.getOrNull(1) ?: ""
            ) {
                // A scroll before the answer may have moved playback to another row or to none.
                if (currentVideoView !== this@run) return@loadVideo
                setUrl(it.playerLowUrl)
                start()
            }
        }
    }

    /**
     * Holds no state; it only releases the video of a row as it detaches.
     */
    internal class ChildAttachStateListener : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {}
        override fun onChildViewDetachedFromWindow(view: View) {
            val areaVideo = view.findViewById<VideoView>(R.id.areaVideo)
            areaVideo?.release()
        }
    }
}

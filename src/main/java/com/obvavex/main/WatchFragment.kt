/*
 * Shows the user's viewing history and subscribed compilations on one scrolling screen. initView
 * builds a four-column history grid inside a header view and attaches that header to the paged
 * subscribed list in binding.rcContent. loadHeadList fills the grid, and loadPagedList fills or
 * extends the list using the page field and then advances it. The first onResume runs both loads
 * once, while swipe-to-refresh and onReload reset page to 1 and run them again, and scrolling to
 * the end asks for the next page. A tap on a row opens CompilationActivity, and the more icon on a
 * subscribed row opens WatchMoreDialog, whose delete action unsubscribes and then removes that
 * row.
 */
package com.obvavex.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.igexin.sdk.PushManager
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.util.CommUtil
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.main.model.entity.Compilation
import app.dialog.BaseDialog
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter
import app.binding.MoreDialogBinding
import app.binding.WatchFragmentBinding
import api.MainApi
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import app.tracking.VideoEvent
import app.module.PageNavigator
import video.interaction.VideoActions

/**
 * 观看记录
 */
class WatchFragment : BaseFragment() {

    /**
     * Inflated on first access and then reused, so onCreateView returns the same root view each
     * time it is called.
     */
    private val binding by lazy {
        WatchFragmentBinding.inflate(layoutInflater)
    }
    /**
     * Next page of subscribed compilations to request, where 1 means the response replaces the
     * list instead of being appended. loadPagedList advances it after handling a response, so once
     * page 1 loads, the load-more callback asks for page 2.
     */
    private var page = 1
    /**
     * Set on the first onResume so the initial loads run only once; later resumes do not reload.
     */
    private var initialized = false
    private var watchAdapter: BaseRecyclerAdapter<Compilation, BaseViewHolder>? = null
    private var subscribeAdapter: BaseRecyclerAdapter<Compilation, BaseViewHolder>? = null
    private var watchRecyclerView: RecyclerView? = null
    private var noWatchView: TextView? = null
    /**
     * Set by loadHeadList to the history size minus one, not to the size itself. Five records give
     * 4, which passes the > 3 test that trims the grid to four cells and shows the more overlay on
     * the last one. Four records give 3, so all four show with no overlay.
     */
    var watchCount = 0

    /**
     * Always asks for page 1 of history, since the grid shows at most four cells; an empty result
     * swaps the grid for the empty-history view.
     */
    private fun loadHeadList() {
        MainApi.getHistoryCompilations(1, object : BaseResultObserver<PageResult<Compilation>>() {
            public override fun onSuccess2(result: PageResult<Compilation>) {
                if (result.notEmpty) {
                    noWatchView?.visibility = View.GONE
                    watchRecyclerView?.visibility = View.VISIBLE
                    this@WatchFragment.watchCount = result.body!!.size - 1
                    watchAdapter!!.setNewData(if (watchCount > 3) result.body!!.subList(0, 4) else result.body)
                } else {
                    noWatchView?.visibility = View.VISIBLE
                    watchRecyclerView?.visibility = View.GONE
                }
            }
        })
    }

    private fun initView() {
        // Turns the spinner off at once instead of waiting for the responses, and resets page so
        // the subscribed list is replaced, not appended to.
        binding.swipeRefresh.setOnRefreshListener {
            page = 1
            binding.swipeRefresh.setRefreshing(false)
            loadHeadList()
            loadPagedList()
        }
        binding.tvWatch.setOnClickListener { PageNavigator.openMainTab(1) }
        // The history grid lives in this header, which is later added to subscribeAdapter, so it
        // scrolls together with the subscribed rows in rcContent.
        val headView = View.inflate(baseActivity!!, R.layout.home_watch_head, null)
        watchRecyclerView = headView.findViewById(R.id.rcWatch)
        noWatchView = headView.findViewById(R.id.ivNoWatch)
        watchAdapter = object : BaseRecyclerAdapter<Compilation, BaseViewHolder>(
            watchRecyclerView,
            R.layout.home_item_watch_record,
            null
        ) {
            override fun convert(
                holder: BaseViewHolder?, item: Compilation?, position: Int, hasStableIds: Boolean
            ) {
                if (holder != null && item != null) {
                    val ivCover: ImageView = holder.getView<ImageView>(R.id.ivCover)
                    val llMore: LinearLayout = holder.getView<LinearLayout>(R.id.llMorePublic)
                    val coverParams = ivCover.getLayoutParams() as LinearLayout.LayoutParams
                    // Cell width is the screen width minus 38 dp, split over four columns, and the
                    // cover keeps a 3:4 width-to-height ratio. On a 1080 px screen where 38 dp is
                    // 114 px, 966 / 4 gives a cell about 241 px wide and a cover about 320 px
                    // tall.
                    coverParams.height =
                        (AppUtils.screenWidth
                                - AppUtils.dpToPx(38f)) / 4 / 3 * 4
                    ivCover.setLayoutParams(coverParams)
                    val moreParams = llMore.getLayoutParams() as FrameLayout.LayoutParams
                    // The more overlay gets the cover height plus 41 dp, so it reaches 41 dp past
                    // the bottom of the cover.
                    moreParams.height =
                        ((AppUtils.screenWidth
                                - AppUtils.dpToPx(38f)) / 4 / 3 * 4
                                + AppUtils.dpToPx(41f))
                    llMore.setLayoutParams(moreParams)
                    // The more overlay shows only on the fourth cell, and only when there are more
                    // than four records; a recycled holder has it hidden again otherwise.
                    holder.setVisible(R.id.llMorePublic, watchCount > 3 && position == 3)
                    AppUtils.loadVideoCover(item.coverImgUrl, ivCover)
                    holder.setText(R.id.tvWatch, "看到" + item.getWatchNum() + "集")
                    holder.setText(R.id.tvTitle, item.title)
                    holder.getView<LinearLayout>(R.id.llMorePublic)
                        .setOnClickListener { v: View? ->
                            TrackingEvent.ViewingRecordShowEvent.collect()
                            AnalyticsEvent.ViewingRecordShow.trackEvent(null)
                            WatchRecordActivity.start(baseActivity!!)
                        }
                    holder.itemView.setOnClickListener { v: View? ->
                        VideoEvent.ViewingRecordClick.collect(item.title, item.id)
                        AnalyticsEvent.ViewingRecordClick.trackEvent(
                            mapOf(
                                "videoName" to item.title,
                                "videoNumber" to item.id
                            )
                        )
                        // Passes one less than the episode number shown in the cell. sourceFrom 3
                        // is used for the history grid, against 4 for the subscribed list.
                        CompilationActivity.start(
                            baseActivity!!,
                            item.fakeId,
                            item.getWatchNum() - 1,
                            sourceFrom = 3,
                            coverUrl = item.coverImgUrl
                        )
                    }
                }
            }
        }
        // Four columns match the division by 4 in the cell height and the four-item cap in
        // loadHeadList, so the history fits in one row.
        watchRecyclerView?.setLayoutManager(
            GridLayoutManager(
                activity,
                4
            )
        )
        watchRecyclerView?.setAdapter(watchAdapter)
        subscribeAdapter = WatchSubscribeAdapter(this, binding.rcContent, R.layout.home_item_subscribe)
        binding.rcContent.setLayoutManager(LinearLayoutManager(baseActivity))
        binding.rcContent.setAdapter(subscribeAdapter)
        subscribeAdapter?.addHeaderView(headView)
        // Requests whatever value page holds, which the previous response has already advanced.
        subscribeAdapter!!.setOnLoadMoreListener(BaseRecyclerAdapter.RequestLoadMoreListener { loadPagedList() })
    }

    /**
     * Fetches one page of subscribed compilations for the current page value. Page 1 replaces the
     * adapter data and switches the empty-state views; later pages append.
     */
    private fun loadPagedList() {
        MainApi.getSubscribedCompilations(
            page,
            object : BaseResultObserver<PageResult<Compilation>>() {
                public override fun onSuccess2(result: PageResult<Compilation>) {
                    // Returns before page++ as well, so a response that arrives while the fragment
                    // is inactive leaves page unchanged and changes nothing on screen.
                    if (!this@WatchFragment.isFragmentActive()) {
                        return
                    }
                    // Ends the adapter's loading state for this request before the code checks
                    // whether the page holds any data.
                    subscribeAdapter?.loadMoreComplete()

                    if (result.notEmpty) {
                        if (page == 1) {
                            binding.rcContent.visibility = View.VISIBLE
                            binding.tvWatch.visibility = View.GONE
                            binding.tvNoContent.visibility = View.GONE
                            binding.tvUpdateTip.visibility = View.GONE
                            binding.tvWatch.visibility = View.GONE
                            binding.tvNoContent.visibility = View.GONE
                            binding.tvUpdateTip.visibility = View.GONE
                            subscribeAdapter?.setNewData(result.body!!)
                        } else {
                            subscribeAdapter?.addData(result.body!!)
                        }
                    } else {
                        // Marks the end of the list on any empty page; on page 1 it also shows the
                        // watch prompt, the no-content text and the update tip.
                        subscribeAdapter?.loadMoreEnd(true)
                        if (page == 1) {
                            binding.tvWatch.visibility = View.VISIBLE
                            binding.tvNoContent.visibility = View.VISIBLE
                            binding.tvUpdateTip.visibility = View.VISIBLE
                        }
                    }
                    // Runs after both full and empty pages; for example, an empty page 3 still
                    // moves page to 4.
                    page++
                }
            })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Returns the lazily inflated binding root, so the views wired up in initView are the ones
     * placed on screen.
     */
    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    public override fun onResume() {
        super.onResume()

        // 检测通知权限
        if (!PushManager.getInstance().areNotificationsEnabled(this.context)
            && PublicPrefs.isDayOnce("notificationwatch")
        ) {
            // Shown only when notifications are disabled and PublicPrefs.isDayOnce allows it for
            // the key notificationwatch. Choosing the first button calls
            // PushManager.openNotification.
            showConfirmDialog(
                "开启",
                "取消",
                "开启通知权限用于接收短剧更新状态"
            ) { confirm ->
                if (confirm)
                    PushManager.getInstance().openNotification(context)
            }
        }

        // Runs once per fragment instance, while the notification check above runs on every
        // resume.
        if (!initialized) {
            initialized = true
            initView()
            loadHeadList()
            loadPagedList()
        }
    }

    public override fun onReload() {
        // Reloads only when CommUtil.isIntervalElapsed returns true; otherwise the call does
        // nothing.
        if (CommUtil.isIntervalElapsed()) {
            page = 1
            loadHeadList()
            loadPagedList()
        }
    }

    /**
     * Binds subscribed compilations and holds the fragment so it can reach its baseActivity when a
     * row or its more icon is tapped.
     */
    private class WatchSubscribeAdapter(
        private val fragment: WatchFragment,
        recyclerView: RecyclerView?,
        layoutResId: Int
    ) : BaseRecyclerAdapter<Compilation, BaseViewHolder>(recyclerView, layoutResId, null) {
        override fun convert(
            holder: BaseViewHolder?, item: Compilation?, position: Int, hasStableIds: Boolean
        ) {
            // Leaves the row unbound if either the holder or the item is null.
            if (holder == null || item == null) {
                return
            }
            val coverView: ImageView = holder.getView(R.id.ivCover)
            AppUtils.loadVideoCover(item.coverImgUrl, coverView)
            holder.setText(R.id.tvTitle, item.title)
            holder.setText(
                R.id.tvWatch,
                "观看至第" + item.getWatchNum() + "集"
            )
            holder.setText(
                R.id.tvUpdate,
                "更新至" + item.updateOfEpisodes + "集"
            )
            // Resumes at one less than the watched episode number, with sourceFrom 4 for this
            // list. Unlike the history grid, this handler sends the id to analytics as a string.
            holder.itemView
                .setOnClickListener { v: View? ->
                    VideoEvent.MyFavoriteShow.collect(item.title, item.id)
                    AnalyticsEvent.MyFavoriteShow.trackEvent(
                        mapOf(
                            "videoName" to item.title,
                            "videoId" to item.id.toString()
                        )
                    )
                    CompilationActivity.start(
                        fragment.baseActivity!!,
                        item.fakeId,
                        item.getWatchNum() - 1,
                        sourceFrom = 4,
                        coverUrl = item.coverImgUrl
                    )
                }
            // Each tap builds a new dialog tied to this row's item and to this adapter, so the
            // dialog can remove the row itself.
            holder.getView<ImageView>(R.id.ivMore).setOnClickListener { v: View? ->
                WatchMoreDialog(
                    item,
                    this@WatchSubscribeAdapter,
                    position,
                    fragment.baseActivity!!
                ).show()
            }
        }
    }

    /**
     * Offers cancel and delete for one subscribed compilation; delete unsubscribes it and takes it
     * out of the adapter.
     */
    private class WatchMoreDialog(
        private val compilation: Compilation,
        private val adapter: WatchSubscribeAdapter,
        private val position: Int,
        activity: BaseActivity
    ) : BaseDialog(activity) {
        /**
         * Assigned in createView, so initView must run after createView.
         */
        private lateinit var binding: MoreDialogBinding
        public override fun createView(context: Context): View {
            binding = MoreDialogBinding.inflate(LayoutInflater.from(context))
            return binding.getRoot()
        }

        public override fun initView(contentView: View) {
            binding.cancelText.setOnClickListener { v: View? ->
                this@WatchMoreDialog.dismiss()
            }
            // Dismisses before sending the request, so the dialog closes whether or not the
            // unsubscribe succeeds. If a refresh has meanwhile replaced the list and it no longer
            // holds this compilation, indexOf returns -1 and nothing is removed.
            binding.deleteText.setOnClickListener { v: View? ->
                this@WatchMoreDialog.dismiss()
                // Unsubscribes first and removes the row only in the success callback, at the
                // place the compilation holds then, since other rows may have gone meanwhile.
                VideoActions.updateSeries(
                    false,
                    compilation.id,
                    ResultCallback { _: Void? ->
                        adapter.data.indexOf(compilation).takeIf { it >= 0 }?.let { adapter.remove(it) }
                    })
            }
        }
    }
}

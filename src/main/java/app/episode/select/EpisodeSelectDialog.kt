/*
 * Shows a dialog for picking an episode of the current compilation from VideoActions, as a
 * five-column grid with a horizontal row of page tabs of 30 episodes each. showEpisodes fills both
 * lists: the tabs come from pageLabels through buildPageTabs, and the grid uses EpisodeAdapter. A
 * scroll listener on the grid keeps the highlighted tab in step with the page of the last visible
 * episode. Tapping a tab scrolls the grid to that page's first episode through
 * smoothScrollToPosition. Tapping an episode reports its position to the caller and closes the
 * dialog, and the watch button subscribes the compilation and reports back through a second
 * callback.
 */
package app.episode.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoListDialogBinding
import app.dialog.PublicInfo
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.obvavex.base.util.CommUtil
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.main.R
import com.obvavex.main.model.entity.Episode
import com.obvavex.main.view.ScrollToTopSmoothScroller
import home.settings.VideoTagBean
import video.interaction.VideoActions

/**
 * 选集弹窗
 */
class EpisodeSelectDialog(private val activity: BaseActivity) : PublicInfo(activity, 1) {

    /**
     * Created in createView and read throughout showEpisodes.
     */
    private lateinit var binding: VideoListDialogBinding
    /**
     * Never reassigned here, so buildPageTabs always marks only the first tab as selected at
     * first.
     */
    private var selectedPage = 0;
    /**
     * Page of the last visible grid item, recomputed on every scroll.
     */
    private var currentPage = 0;
    /**
     * Episodes per tab; with five columns, one page fills six grid rows.
     */
    val pageSize = 30;
    private var episodeAdapter: BaseRecyclerAdapter<Episode, BaseViewHolder>? = null
    /**
     * Maps a page number to its label of first and last episode numbers.
     */
    private val pageLabels = SparseArrayCompat<String>()
    private var pageTabs: List<VideoTagBean>? = null
    /**
     * Kept so the tab click handler can check that a tab's first episode exists.
     */
    private var episodeCount = 0;

    override fun createView(context: Context): View {
        binding = VideoListDialogBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }
    override fun onViewCreated(contentView: View) {

    }

    /**
     * 展示剧集列表
     * @param index 选中集数
     * @param episodeCallback 选中剧集回调
     * @param seriesCallback 订阅回调
     */
    fun showEpisodes(index: Int, episodeCallback: ResultCallback<Int>, seriesCallback: ResultCallback<Void>) {
        // 当前影集
        val compilation = VideoActions.compilation
        // The safe call makes this true for a null compilation as well, which is why the !! below
        // cannot fail.
        if (compilation?.episodicDramas.isNullOrEmpty()) return;
        show();
        val episodeSize = compilation!!.episodicDramas.size
        episodeCount = episodeSize
        //构建tab列表数据
        for (i in 0 until episodeSize step pageSize) {
            // The last page may be short; for 65 episodes, i = 60 gives endIndex 65, so the labels
            // are "1-30", "31-60" and "61-65" under keys 0, 1 and 2.
            val endIndex = if (i + pageSize <= episodeSize) {
                i + pageSize
            } else {
                episodeSize
            }
            pageLabels.put(i / pageSize, "${i + 1}-${endIndex}")
        }
        pageTabs = buildPageTabs(pageLabels)
        // The subscribe frame shows only when the compilation is not subscribed and its id is not
        // in VideoActions.series.
        binding.watchFrame.visibility = if (!compilation.subscribe) View.VISIBLE else View.GONE
        if (VideoActions.series.contains(compilation.id)) {
            binding.watchFrame.visibility = View.GONE
        }
        // The starting index is passed to the adapter, which highlights that episode.
        episodeAdapter = EpisodeAdapter(index, episodeCallback, this, binding.videoList, R.layout.home_item_watch, compilation.episodicDramas)
        val gridLayoutManager = GridLayoutManager(activity, 5)
        binding.videoList.layoutManager = gridLayoutManager
        binding.videoList.adapter = episodeAdapter
        var lastPage = 0
        binding.videoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, a last visible position of 44 gives page 44 / 30 = 1, the "31-60"
                // tab.
                currentPage = gridLayoutManager.findLastVisibleItemPosition() / pageSize; //当前页码
                pageTabs?.forEachIndexed { i, tag -> tag.selected = currentPage == i }
                // The selected flags change on every scroll event, but the tab list is redrawn
                // only when the page changes. lastPage is local to this call.
                if (lastPage != currentPage) {
                    binding.tabList.adapter?.notifyDataSetChanged()
                }
                lastPage = currentPage;
            }
        })
        //剧集滚动到指定集
        smoothScrollToPosition(index, gridLayoutManager);
        binding.watchText.setOnClickListener {
            // Reads VideoActions.compilation again when tapped, not the local captured when the
            // dialog opened.
            VideoActions.updateSeries(true, VideoActions.compilation!!.id) {
                binding.watchText.visibility = View.GONE
                binding.watchedButton.visibility = View.VISIBLE
                seriesCallback.onResult(null)
                // Hides the whole frame in a call given 500L, after the watched button has been
                // shown.
                CommUtil.runOnMainThread(500L) { binding.watchFrame.visibility = View.GONE }
            }
        }
        //影集标题
        binding.nameText.text = compilation.title
        //影集剧集总数
        binding.totalText.text = "更新至第" +compilation.episodicDramas?.size + "集"
        //关闭按钮
        binding.closeImage.setOnClickListener {
            dismiss()
        }

        binding.tabList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.tabList.adapter = object : BaseRecyclerAdapter<VideoTagBean, BaseViewHolder>(binding.tabList, R.layout.home_item_tag, pageTabs) {
            override fun convert(viewHolder: BaseViewHolder?, item: VideoTagBean?, position: Int, isScrolling: Boolean) {
                if (viewHolder != null && item != null) {
                    viewHolder.setText(R.id.tagTv, item.str)
                    viewHolder.itemView.setOnClickListener {
                        // The tab at position starts at episode position * pageSize. This check
                        // keeps the scroll target inside the episode list.
                        if (pageSize * position < episodeCount) {
                            smoothScrollToPosition(position * pageSize, gridLayoutManager);
                        }
                    }
                    val textView = viewHolder.getView<TextView>(R.id.tagTv)
                    textView.setBackground(AppUtils.getDrawable(if (item.selected) R.drawable.round_6464_2dp else R.drawable.round_2828_2dp))
                }
            }
        }
    }

    /**
     * 滚动到固定位置
     */
    private fun smoothScrollToPosition(position: Int, gridLayoutManager: GridLayoutManager) {
        //替换recycleview.smoothScroller 设置recyclerview顶边对齐
        val smoothScroller: RecyclerView.SmoothScroller = ScrollToTopSmoothScroller(activity)
        smoothScroller.targetPosition = position
        //滚动到指定位置
        gridLayoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * Turns the labels into tabs in key order. valueAt walks stored entries by index, and the keys
     * run 0, 1, 2 without gaps, so list index equals page number.
     */
    private fun buildPageTabs(pageLabels: SparseArrayCompat<String>): List<VideoTagBean> {
        val pageTabs = ArrayList<VideoTagBean>()
        for (i in 0 until pageLabels.size()) {
            pageTabs.add(VideoTagBean(pageLabels.valueAt(i), selectedPage == i))
        }
        return pageTabs
    }

    /**
     * Grid adapter for the compilation's episodes. index is fixed when the adapter is built, so
     * the highlight does not follow later taps.
     */
    class EpisodeAdapter(private val index: Int,
                         private val episodeCallback: ResultCallback<Int>,
                         private val dialog: EpisodeSelectDialog,
                         view: RecyclerView,
                         layoutId: Int,
                         list: List<Episode>
    ) : BaseRecyclerAdapter<Episode, BaseViewHolder>(view, layoutId, list) {

        override fun convert(viewHolder: BaseViewHolder?, item: Episode?, position: Int, isScrolling: Boolean) {
            if (viewHolder != null && item != null) {
                // Only the item at index gets the play icon, the red number and the bordered
                // background. Every other item sets white text and the plain background, so reused
                // holders do not keep the highlight.
                viewHolder.setVisible(R.id.ivPlay, index == position)
                if (index == position) {
                    viewHolder.getView<TextView>(R.id.tvNumber).setTextColor(AppUtils.getColor(R.color.red_f03d92))
                    viewHolder.setBackgroundRes(R.id.clItem, R.drawable.home_round_323232_border)
                } else {
                    viewHolder.getView<TextView>(R.id.tvNumber).setTextColor(AppUtils.getColor(R.color.white))
                    viewHolder.setBackgroundRes(R.id.clItem, R.drawable.home_round_323232)
                }
                // Positions are zero-based, so the label shows episode numbers from 1.
                viewHolder.setText(R.id.tvNumber, (position + 1).toString())
                viewHolder.setVisible(R.id.ivLock, item.needUnLock);

                // Both branches report the position and close the dialog, so a locked episode is
                // handled the same way here.
                viewHolder.itemView.setOnClickListener {
                    if(item.needUnLock){
                        episodeCallback.onResult(position)
                        dialog.dismiss()
                    }else{
                        episodeCallback.onResult(position)
                        dialog.dismiss()
                    }
                }
            }
        }
    }

}

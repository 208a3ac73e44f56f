/*
 * Lists liked videos in a window passed in through the fragment arguments, in a four-column grid
 * that pages in more results on demand. newInstance stores the window bounds and onCreate reads
 * them back. The first onResume builds the adapter and requests page 1. Each successful response
 * either appends items or ends paging, and on the first page it switches between the list and the
 * empty view. The adapter's load-more callback fetches later pages through the same loadData.
 */
package com.obvavex.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import api.MainApi
import app.binding.LikeFragmentBinding
import app.module.PageNavigator
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.main.model.entity.Video
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter

class MyLikeFragment : BaseFragment() {
    private val binding by lazy { LikeFragmentBinding.inflate(layoutInflater) }
    /**
     * Next page to request. It starts at 1 and advances after each successful response, whether or
     * not the response had items.
     */
    private var page = 1;
    /**
     * Guards the one-time setup in onResume, so returning to the fragment neither rebuilds the
     * adapter nor resets the list.
     */
    private var loaded = false
    private var adapter: BaseRecyclerAdapter<Video, BaseViewHolder>? = null
    private var startTime = 0L
    private var endTime = 0L;

    companion object {
        fun newInstance(startTime: Long, endTime: Long): MyLikeFragment {
            val fragment = MyLikeFragment()
            val args = Bundle().apply {
                putLong("startTime", startTime)
                putLong("endTime", endTime)
            }
            fragment.setArguments(args)

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments are missing altogether, both bounds are 0.
        startTime = arguments?.getLong("startTime") ?: 0
        endTime = arguments?.getLong("endTime") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true;
            setupAdapter()
            loadData()
        }
    }

    private fun loadData() {
        // Nothing is requested before setupAdapter has run, because the callback dereferences the
        // adapter.
        if (adapter == null) return;
        MainApi.getFavoriteVideos(
            page, startTime, endTime,
            object : BaseResultObserver<PageResult<Video>>() {
                override fun onSuccess2(result: PageResult<Video>) {
                    if (adapter!!.isLoading) {
                        adapter!!.loadMoreComplete()
                    }
                    // The empty view appears only when the first page has no items. An empty later
                    // page just stops further load-more requests.
                    if (result.body == null || result.body!!.isEmpty()) {
                        if (page == 1) {
                            binding.rcList.visibility = View.GONE;
                            binding.llEmpty.visibility = View.VISIBLE
                        }
                        adapter!!.loadMoreEnd(true)
                    } else {
                        if (page == 1) {
                            binding.rcList.visibility = View.VISIBLE;
                            binding.llEmpty.visibility = View.GONE
                        }
                        adapter!!.addData(result.body!!)
                    }
                    page++
                }
            })

    }

    private fun setupAdapter() {
        binding.rcList.layoutManager = GridLayoutManager(baseActivity, 4)
        adapter = object : BaseRecyclerAdapter<Video, BaseViewHolder>(binding.rcList, R.layout.home_item_like, null) {
            override fun convert(holder: BaseViewHolder?, video: Video?, position: Int, isScrolling: Boolean) {
                if (holder == null || video == null) return;
                holder.itemView.setOnClickListener { v: View? ->
                    CompilationActivity.start(
                        baseActivity!!, video.episodicDrama.compilationsFakeId, video.episodicDrama.sequence,
                        sourceFrom = 5, coverUrl = video.coverImageUrl
                    )
                }
                val imageView = holder.getView<ImageView>(R.id.ivCover)
                val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams
                // The cover height is the screen width less 8dp, divided by 4 columns and scaled
                // by 4/3, with the integer divisions done first. For 1080 px and 24 px of padding:
                // 1056 / 4 = 264, / 3 = 88, × 4 = 352 px. The cast requires the cover's parent to
                // be a FrameLayout.
                layoutParams.height = (AppUtils.screenWidth - AppUtils.dpToPx(8f)) / 4 / 3 * 4;
                imageView.layoutParams = layoutParams;
                val thumbnail = video.coverImageUrl
                AppUtils.loadVideoCover(thumbnail, imageView)
                // sequence is zero-based here, so sequence 0 is shown as episode 1.
                holder.setText(R.id.tvNumber, "第" + (video.episodicDrama.sequence + 1) + "集")
            }
        }
        binding.rcList.adapter = adapter
        adapter?.setOnLoadMoreListener {
            loadData()
        }
        binding.tvWatch.setOnClickListener {
            PageNavigator.openMainTab(1)
        }
    }

}

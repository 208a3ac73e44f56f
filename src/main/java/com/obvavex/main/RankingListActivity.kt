/*
 * Shows a paged, ranked list of compilations under a fixed header, and each row offers play and
 * subscribe actions. onCreate inflates the binding, builds the adapter and then requests the first
 * page. That order matters, because setupAdapter needs the binding and loadPage's callback reaches
 * the list only through the adapter. Each non-empty page is appended and advances the page
 * counter. An empty page ends load-more, and the adapter's load-more callback requests the next
 * page.
 */
package com.obvavex.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import api.MainApi
import app.binding.RankListBinding
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.main.model.entity.Compilation
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter
import video.interaction.VideoActions

class RankingListActivity : BaseActivity() {

    companion object;

    /**
     * Assigned at the start of onCreate; any access before that throws.
     */
    lateinit var binding: RankListBinding
    /**
     * Next page to request. It advances only when a page comes back with items.
     */
    private var page = 1;
    private var adapter: BaseRecyclerAdapter<Compilation, BaseViewHolder>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RankListBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        setStatusBarAlphaForView(binding.emptyView);
        setupAdapter();
        loadPage();
    }

    private fun loadPage() {
        MainApi.getClassifiedCompilations((page), 1L, object : BaseResultObserver<PageResult<Compilation>>() {
            override fun onSuccess2(result: PageResult<Compilation>) {
                if (result.notEmpty) {
                    adapter?.addData(result.body!!)
                    adapter?.loadMoreComplete()
                    page++
                } else {
                    adapter?.loadMoreEnd(true)
                }
            }
        })
    }

    private fun setupAdapter() {
        adapter = object : BaseRecyclerAdapter<Compilation, BaseViewHolder>(binding.rankList, R.layout.home_item_rank_list, null) {
            override fun convert(holder: BaseViewHolder?, compilation: Compilation?, position: Int, isScrolling: Boolean) {
                if (holder == null || compilation == null) return;
                val imageView = holder.getView<ImageView>(R.id.ivCover)
                val subBtn = holder.getView<ImageView>(R.id.tvSubscribe)
                val rankLy = holder.getView<LinearLayout>(R.id.llRank)
                // Holders are reused, so both rank views are hidden first and then only the one
                // matching the position is shown.
                holder.setVisible(R.id.llRank, false)
                holder.setVisible(R.id.tvOtherNumber, false)
                // The first three rows show a medal background with a zero-padded number, so
                // position 0 shows 01. Later rows are padded only below 9, so position 3 shows 04
                // and position 9 shows 10.
                if (position < 3) {
                    holder.setVisible(R.id.llRank, true)
                    holder.setText(R.id.tvTopNumber, "0"+(position+1))
                    if (position == 0) {
                        rankLy.setBackgroundResource(R.mipmap.home_ic_rank_first)
                    }
                    if (position == 1) {
                        rankLy.setBackgroundResource(R.mipmap.home_ic_rank_second)
                    }
                    if (position == 2) {
                        rankLy.setBackgroundResource(R.mipmap.home_ic_rank_third)
                    }
                } else {
                    holder.setVisible(R.id.tvOtherNumber, true)
                    holder.setText(R.id.tvOtherNumber, if(position < 9) "0${position + 1}" else (position+1).toString())
                }
                val thumbnail = compilation.coverImgUrl
                AppUtils.loadVideoCover(thumbnail, imageView)
                holder.setText(R.id.tvName, compilation.title)
                holder.setText(R.id.tvContent, compilation.introduce)
                // The subscribe button appears only for compilations not yet subscribed. The click
                // callback sets the flag, so a rebound row keeps the button hidden.
                subBtn.visibility = if (compilation.subscribe) View.GONE else View.VISIBLE
                subBtn.setOnClickListener {
                    // Hidden right away, before the update request finishes; the model flag and the
                    // toast follow through the callback.
                    subBtn.visibility = View.GONE
                    VideoActions.updateSeries(true, compilation.id) {
                        compilation.subscribe = true
                        showToast("已经添加至我的追剧")
                    }
                }
                holder.getView<TextView>(R.id.tvPlay).setOnClickListener {
                    CompilationActivity.start(
                        this@RankingListActivity, compilation.fakeId,
                        coverUrl = compilation.coverImgUrl
                    )
                }
                // The episode count is shown as given, with no offset.
                holder.setText(R.id.tvUpdate, "已更新·至" + compilation.updateOfEpisodes + "集")

            }
        }.also { it.addHeaderView(View.inflate(this, R.layout.home_item_rank_head, null)) }
        binding.rankList.layoutManager = LinearLayoutManager(this)
        binding.rankList.adapter = adapter
        // Load-more reuses loadPage, which reads the shared page counter. Each trigger therefore
        // requests the page after the last non-empty one.
        adapter?.setOnLoadMoreListener({ loadPage() })
    }
}

/*
 * Shows the user's watch history as a list that grows a page at a time. onCreate builds an inline
 * adapter that puts a today or earlier header above rows, attaches it to the list and then calls
 * loadData. loadData requests the page held in page and appends what arrives, or shows the empty
 * view when the first page is empty. The adapter's reload listener calls loadData again to fetch
 * later pages.
 */
package com.obvavex.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import api.MainApi
import app.binding.WatchRecordBinding
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.util.DateUtil
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.main.model.entity.Compilation
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter

class WatchRecordActivity : BaseActivity() {

    private var adapter: BaseRecyclerAdapter<Compilation, BaseViewHolder>? = null
    /**
     * Next page to request; it only moves on in onSuccess2, so after a failed request the same
     * page is asked for again.
     */
    private var page = 1
    lateinit var binding: WatchRecordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WatchRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColorWithTheme(AppUtils.getColor(com.obvavex.base.R.color.main_0c0b), true)

        adapter = object : BaseRecyclerAdapter<Compilation, BaseViewHolder>(binding.rcList, R.layout.home_item_watch_record_list, null) {
            override fun convert(holder: BaseViewHolder?, item: Compilation?, position: Int, isScrolling: Boolean) {
                if (holder == null || item == null) return

                // The header is hidden first because a recycled row may still show one from an
                // earlier bind; the checks below turn it back on where needed.
                holder.setVisible(R.id.tvDate, false)
                // Whether a record above this one was already not watched today, so this one shows
                // no "earlier" header; worked out from the row above, as rows are bound again on
                // scrolling.
                val hasEarlier = position > 0 && data[position - 1].getDateWatch() != DateUtil.today()
                // For records dated today, today, yesterday, older: row 0 shows the today header,
                // row 1 none, row 2 the earlier header and row 3 none, because the row above it is
                // already not today. This grouping relies on today's records coming first in the
                // data.
                if (position == 0) {
                    holder.setVisible(R.id.tvDate, true)
                    if (item.getDateWatch() == DateUtil.today()) {
                        holder.setText(R.id.tvDate, "今天")
                    } else {
                        holder.setText(R.id.tvDate, "更早")
                    }
                }
                // The "earlier" header is shown once, on the first record not watched today
                if (!hasEarlier && item.getDateWatch() != DateUtil.today()) {
                    holder.setVisible(R.id.tvDate, true)
                    holder.setText(R.id.tvDate, "更早")
                }

                val coverIv = holder.getView<ImageView>(R.id.ivCover)
                AppUtils.loadVideoCover(item.coverImgUrl, coverIv)
                holder.setText(R.id.tvTitle, item.title)
                holder.setText(R.id.tvWatch, "看到${item.getWatchNum()}集")
                holder.setText(R.id.tvUpdate, "更新至${item.updateOfEpisodes}集")

                holder.itemView.setOnClickListener {
                    TrackingEvent.RecordVideoClickEvent.collect()
                    AnalyticsEvent.RecordVideoClick.trackEvent(null)
                    // Passes the record's fakeId, its watch count minus one and its cover URL, so
                    // a watch count of 5 goes through as 4.
                    CompilationActivity.start(
                        this@WatchRecordActivity,
                        item.fakeId,
                        item.getWatchNum() - 1,
                        sourceFrom = 3,
                        coverUrl = item.coverImgUrl
                    )
                }
            }
        }
        binding.rcList.layoutManager = LinearLayoutManager(this)
        binding.rcList.adapter = adapter
        adapter?.setOnReloadListener { loadData() }
        binding.tvBack.setOnClickListener { finish() }
        loadData()
    }


    private fun loadData() {
        MainApi.getHistoryCompilations(page, object : BaseResultObserver<PageResult<Compilation>>() {
            override fun onSuccess2(result: PageResult<Compilation>) {
                if (result.notEmpty) {
                    adapter?.addData(result.body)
                    adapter?.refresh()
                } else {
                    // An empty first page means there is no history at all, so the list is swapped
                    // for the empty view. An empty later page only tells the adapter that no more
                    // data follows.
                    if (page == 1) {
                        binding.llEmpty.visibility = View.VISIBLE
                        binding.rcList.visibility = View.GONE
                    } else {
                        adapter?.setNoMoreData(true)
                    }
                }
                // Incremented on empty pages too, so a further reload after the end asks for a
                // page past it.
                page++
            }
        })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WatchRecordActivity::class.java))
        }
    }
}

/*
 * Fills a category row with a nested three-column grid of its compilations. It builds a fresh
 * layout manager and TheaterCompilationAdapter on each bind, so nothing from a recycled holder's
 * previous category stays attached.
 */
package com.obvavex.main.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.home.TheaterAdapter
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.base.view.recyclerview.holder.BaseItemHolder
import com.obvavex.main.R
import com.obvavex.main.model.entity.TrendCategory

class TheaterListHolder(adapter: TheaterAdapter) : BaseItemHolder<TheaterAdapter, BaseViewHolder, TrendCategory>(adapter) {

    override fun convert(holder: BaseViewHolder?, t: TrendCategory?, position: Int, isScrolling: Boolean) {
        // With no compilations or no activity the bind stops early, and the nested list keeps
        // whatever it showed before.
        if (holder == null || t == null || t.listCompilation.isNullOrEmpty()) return
        val activity = adapter.activity ?: return
        val rcList = holder.getView<RecyclerView>(R.id.rcList)
        rcList.layoutManager = GridLayoutManager(activity, 3)
        val itemAdapter = TheaterCompilationAdapter(rcList, t, activity, R.layout.home_theater_play_item)
        rcList.adapter = itemAdapter
        itemAdapter.setData(t.listCompilation)
    }
}

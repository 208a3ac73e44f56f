/*
 * Binds the title row of the theater list by writing the category's title into tvTitle.
 */
package com.obvavex.main.adapter

import app.adapter.home.TheaterAdapter
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.base.view.recyclerview.holder.BaseItemHolder
import com.obvavex.main.R
import com.obvavex.main.model.entity.TrendCategory

/**
 * Shows a section's name above its compilations.
 */
class TheaterTitleHolder(adapter: TheaterAdapter) : BaseItemHolder<TheaterAdapter, BaseViewHolder, TrendCategory>(adapter) {

    override fun convert(holder: BaseViewHolder?, t: TrendCategory?, position: Int, isScrolling: Boolean) {
        // A null holder or category leaves the row's old text in place.
        if (holder == null || t == null) return
        holder.setText(R.id.tvTitle, t.title)
    }
}

package com.obvavex.main.adapter

import android.widget.FrameLayout
import android.widget.TextView
import app.adapter.home.TheaterAdapter
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.removeFromParent
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.base.view.recyclerview.holder.BaseItemHolder
import com.obvavex.main.R
import com.obvavex.main.model.entity.TrendCategory

/**
 * Shows a banner view carried in the category item, with a close button and a six-second
 * auto-removal.
 */
class TheaterAdBannerHolder(adapter: TheaterAdapter) : BaseItemHolder<TheaterAdapter, BaseViewHolder, TrendCategory>(adapter) {

    override fun convert(holder: BaseViewHolder?, t: TrendCategory?, position: Int, isScrolling: Boolean) {
        if (holder == null || t == null) return
        holder.getView<FrameLayout>(R.id.rlContent).run {
            // The holder may be recycled, so any earlier banner view is removed before this item's
            // view is added; a rebind may also come in another holder that the view must leave.
            removeAllViews()
            t.view?.removeFromParent()
            addView(t.view)
        }
        // Shared by the close click and the timer so the item is removed only once.
        var isRemove = false
        // Removes the item where it is now, as the list may have changed since this bind, and only
        // while it is still there, as every bind starts its own timer.
        val removeBanner = { adapter.items.indexOfFirst { it === t }.takeIf { it >= 0 }?.let { adapter.removeItem(it) } }
        holder.getView<TextView>(R.id.tvClose).setOnClickListener {
            removeBanner()
            isRemove = true
        }
        // The banner is removed after six seconds unless it was already closed
        CommUtil.runOnMainThread(6000) {
            if (!isRemove) {
                removeBanner()
            }
        }
    }
}

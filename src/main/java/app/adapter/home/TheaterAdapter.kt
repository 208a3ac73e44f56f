/*
 * Sets up a multi-type list of TrendCategory items for a RecyclerView by registering four item
 * type codes, each with its own layout and holder class. Each item's type field picks its
 * registration, and the same value, as a string, is used as its key.
 */
package app.adapter.home

import androidx.recyclerview.widget.RecyclerView

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.main.R
import com.obvavex.main.adapter.TheaterAdBannerHolder
import com.obvavex.main.adapter.TheaterListHolder
import com.obvavex.main.adapter.TheaterPlayHolder
import com.obvavex.main.adapter.TheaterTitleHolder
import com.obvavex.main.model.entity.TrendCategory

import app.adapter.multi.MultiItemAdapter

class TheaterAdapter(recyclerView: RecyclerView, list: MutableList<TrendCategory>?) :
    MultiItemAdapter<TrendCategory, BaseViewHolder>(recyclerView, list) {

    /**
     * This may be null when the view's context yields no BaseActivity.
     */
    val activity: BaseActivity? = AppUtils.getBaseActivity(recyclerView.context)

    init {
        // Registered codes: 1 title, 4 ad banner, 2 play, 3 play list.
        addItemType(1, R.layout.home_theater_title_holder, TheaterTitleHolder::class.java)
        addItemType(4, R.layout.home_theater_ad_banner_holder, TheaterAdBannerHolder::class.java)
        addItemType(2, R.layout.home_theater_play_holder, TheaterPlayHolder::class.java)
        addItemType(3, R.layout.home_theater_play_list, TheaterListHolder::class.java)
    }

    override fun getItemType(item: TrendCategory): Int = item.type
    /**
     * Items of the same type share a key: two type-2 items both give "2".
     */
    override fun getItemKey(item: TrendCategory): String = item.type.toString()

}

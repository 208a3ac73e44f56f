/*
 * Binds one category's compilations to grid cells. Each bind sizes the cover from the screen
 * width, loads the image, shows the follower count and title, and sets a click that logs two
 * tracking events before opening CompilationActivity. The category is kept for the event label,
 * and the activity is the context the new screen starts from.
 */
package com.obvavex.main.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.util.CommUtil
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.main.CompilationActivity
import com.obvavex.main.R
import com.obvavex.main.model.entity.Compilation
import com.obvavex.main.model.entity.TrendCategory
import app.tracking.AnalyticsEvent
import app.tracking.VideoEvent
import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter

class TheaterCompilationAdapter(view: RecyclerView, val category: TrendCategory, val activity: BaseActivity, layoutResId: Int) :
    BaseRecyclerAdapter<Compilation, BaseViewHolder>(view, layoutResId, null) {

    override fun convert(holder: BaseViewHolder?, item: Compilation?, position: Int, isScrolling: Boolean) {
        if (holder == null || item == null) return
        val coverIv = holder.getView<ImageView>(R.id.ivCover)
        val lp = coverIv.layoutParams as RelativeLayout.LayoutParams
        // Three covers per row, each with a 3:4 aspect ratio
        lp.height = (AppUtils.screenWidth - AppUtils.dpToPx(42f)) / 3 / 3 * 4
        coverIv.layoutParams = lp
        coverIv.tag = position

        AppUtils.loadVideoCover(item.coverImgUrl, coverIv)
        holder.setText(R.id.tvNumber, "${CommUtil.formatCount(item.appFollowUpNum)}人在追")
        holder.setText(R.id.tvTitle, item.title)
        holder.itemView.setOnClickListener {
            VideoEvent.TheaterCollectionClick.show(item.title, category.classification)
            AnalyticsEvent.TheaterCollectionClick.trackEvent(
                mutableMapOf(
                    "videoName" to item.title,
                    "videoId" to item.id
                )
            )
            CompilationActivity.start(
                context = activity,
                fakeId = item.fakeId,
                sourceFrom = 1,
                coverUrl = item.coverImgUrl
            )
        }
    }
}

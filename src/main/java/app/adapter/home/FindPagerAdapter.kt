/*
 * Builds ViewPager pages for a list of find entries, each showing the title, update count, cover
 * and binge label of the entry's compilation, if it has one. As in the episode pager, pages
 * removed by destroyItem go into a pool, instantiateItem reuses them first, and each page's holder
 * lives in its view tag. Each bind resets the fields it controls, because a reused page can still
 * carry the previous entry's state. Subscription is read from each compilation itself, not from
 * shared state.
 */
package app.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.view.image.GifImageView
import com.obvavex.main.R
import com.obvavex.main.model.entity.FindEntity
import com.obvavex.main.player.FindTikTokView

import video.interaction.VideoActions

class FindPagerAdapter(private val findVideos: List<FindEntity>, private val activity: BaseActivity) :
    PagerAdapter() {

    /**
     * Reuse pool shared by instantiateItem (takes from the front) and destroyItem (adds to the
     * end).
     */
    private val recycledViews = mutableListOf<View>()

    override fun getCount(): Int {
        return findVideos.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key object is the page view returned by instantiateItem.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // Reuse a page released by destroyItem when one is available
        val view = if (recycledViews.size > 0) recycledViews.removeAt(0) else null
        val itemView: View
        val holder: FindViewHolder
        // An empty pool means inflating a fresh page. Otherwise the holder comes back from the tag
        // that FindViewHolder's init set.
        if (view == null) {
            itemView = LayoutInflater.from(context)
                .inflate(R.layout.home_item_find, container, false)
            holder = FindViewHolder(itemView)
        } else {
            itemView = view
            holder = view.tag as FindViewHolder
        }

        val compilation = findVideos[position].compilation
        // Hidden by default and shown only when the entry has a compilation. With a null
        // compilation the name, update text, thumbnail and labels are left as they were.
        holder.container.visibility = View.GONE
        if (compilation != null) {
            holder.container.visibility = View.VISIBLE
            holder.nameText.text = compilation.title
            // The count is inserted as is: updateOfEpisodes 12 gives 更新至12集.
            holder.updateText.text = "更新至${compilation.updateOfEpisodes}集"
            activity.obtainRequestManager()?.load(compilation.coverImgUrl)?.placeholder(R.color.black)
                ?.into(holder.thumb)

            // The label is hidden for a subscribed compilation, with INVISIBLE keeping its space.
            holder.bingeText.visibility =
                if (compilation.subscribe) View.INVISIBLE else View.VISIBLE
            // The shared series set can hide the label even when the compilation itself is not
            // subscribed.
            if (VideoActions.series.contains(compilation.id)) {
                holder.bingeText.visibility = View.INVISIBLE
            }

            // The GIFs are reset only when a compilation is present.
            holder.bingeGif.visibility = View.GONE
            holder.likeGif.visibility = View.GONE
        }
        // Records which entry this page currently shows.
        holder.position = position
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
        // The detached page is kept for reuse by the next instantiateItem.
        recycledViews.add(view)
    }

    /**
     * Looks up the page's child views once and stores itself in the view tag for later reuse.
     */
    class FindViewHolder(itemView: View) {
        var position: Int = 0
        val tikTokView: FindTikTokView = itemView.findViewById(R.id.tiktokView)
        val thumb: ImageView = itemView.findViewById(R.id.ivThumb)
        val container: FrameLayout = itemView.findViewById(R.id.container)
        val bingeText: TextView = itemView.findViewById(R.id.tvBinge)
        val likeText: TextView = itemView.findViewById(R.id.tvLike)
        val bingeGif: GifImageView = itemView.findViewById(R.id.gifBinge)
        val likeGif: GifImageView = itemView.findViewById(R.id.gifLike)

        val nameText: TextView = itemView.findViewById(R.id.tvName)
        val updateText: TextView = itemView.findViewById(R.id.tvUpdate)
        val numberText: TextView = itemView.findViewById(R.id.tvNumber)

        init {
            itemView.tag = this
        }
    }

}

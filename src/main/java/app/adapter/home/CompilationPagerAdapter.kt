/*
 * Supplies one ViewPager page per episode, showing its cover thumbnail, a 1-based episode label
 * and a binge label. instantiateItem either inflates a new page or reuses one that destroyItem
 * pooled, and finds the page's view holder through the view tag. Because pages are reused, every
 * bind must reset any view state it changes. The page view itself is the key object that the pager
 * hands back to isViewFromObject and destroyItem.
 */
package app.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.obvavex.base.app.BaseActivity
import com.obvavex.base.view.image.GifImageView
import com.obvavex.main.R
import com.obvavex.main.model.entity.Episode
import com.obvavex.main.player.TikTokView

import video.interaction.VideoActions

class CompilationPagerAdapter(private val episodes: List<Episode>, private val activity: BaseActivity) :
    PagerAdapter() {

    /**
     * Pool of detached pages, filled by destroyItem and drained from the front by instantiateItem;
     * a reused page keeps whatever state it last showed until the next bind resets it.
     */
    private val recycledViews = mutableListOf<View>()

    override fun getCount(): Int {
        return episodes.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so plain equality identifies
        // the page.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context

        // Reuse a page released by destroyItem when one is available
        val view = if (recycledViews.size > 0) recycledViews.removeAt(0) else null
        val itemView: View
        val holder: CompilationViewHolder
        // A new page gets a holder whose init stores it in the view tag, which is why a reused
        // page can recover its holder from the tag.
        if (view == null) {
            itemView = LayoutInflater.from(context)
                .inflate(R.layout.home_item_compilation_player, container, false)
            holder = CompilationViewHolder(itemView)
        } else {
            itemView = view
            holder = view.tag as CompilationViewHolder
        }
        // Both GIFs are hidden on every bind so a reused page does not keep animations from its
        // earlier episode.
        holder.bingeGif.visibility = View.GONE
        holder.likeGif.visibility = View.GONE
        // Visibility depends on a shared VideoActions compilation: a null compilation counts as
        // not subscribed, so the label shows, and INVISIBLE hides it but keeps its layout space.
        holder.bingeText.visibility = if (VideoActions.compilation?.subscribe == true) View.INVISIBLE else View.VISIBLE
        val episode = episodes[position]
        // This check can only hide the label, never show it again.
        if (VideoActions.series.contains(episode.compilationsId)) {
            holder.bingeText.visibility = View.INVISIBLE
        }
        // The label is 1-based, so position 0 reads 第1集 and position 4 reads 第5集.
        holder.numberText.text = "第${position + 1}集"
        // If obtainRequestManager returns null, the load is skipped and a reused page keeps its
        // previous thumbnail.
        activity.obtainRequestManager()?.load(episode.coverImgUrl)?.placeholder(R.color.black)?.into(holder.thumb)
        holder.position = position
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
        // The page is pooled rather than dropped so a later instantiateItem can skip inflation.
        recycledViews.add(view)
    }

    /**
     * Caches the page's child views once per inflation and registers itself as the view's tag.
     */
    class CompilationViewHolder(itemView: View) {
        var position: Int = 0
        val thumb: ImageView = itemView.findViewById(R.id.ivThumb)
        val tikTokView: TikTokView = itemView.findViewById(R.id.tiktokView)
        val container: FrameLayout = itemView.findViewById(R.id.container)
        val numberText: TextView = itemView.findViewById(R.id.tvNumber)
        val bingeText: TextView = itemView.findViewById(R.id.tvBinge)
        val likeText: TextView = itemView.findViewById(R.id.tvLike)
        val bingeGif: GifImageView = itemView.findViewById(R.id.gifBinge)
        val likeGif: GifImageView = itemView.findViewById(R.id.gifLike)

        val otherLayout: LinearLayout = itemView.findViewById(R.id.llOther)

        init {
            itemView.tag = this
        }
    }
}

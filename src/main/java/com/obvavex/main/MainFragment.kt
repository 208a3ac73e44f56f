/*
 * Shows a two-page ViewPager2 with a TabLayout: page 0 is WatchFragment and page 1 is
 * FindFragment, and the pager opens on page 1. Selecting a tab restyles its custom view, reloads
 * its fragment and reports tracking; an unselected tab gets onLoadData. A user who is not logged
 * in and lands on page 0 is moved to page 1 after 200 ms. isFeaturedTab records whether the "精选"
 * tab is selected, which decides where onReload goes. The pager is built in onCreate on the lazily
 * inflated binding, whose root onCreateView then returns.
 */
package com.obvavex.main

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.LikeTabBinding
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.UserManager
import com.obvavex.base.util.CommUtil

class MainFragment : BaseFragment() {

    /**
     * Cached children filled by getTabFragment; onLoadData and onReload forward to them.
     */
    private var watchFragment: WatchFragment? = null
    private var findFragment: FindFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewPager()
    }

    /**
     * Inflated on first access, which is setupViewPager during onCreate.
     */
    private val binding: LikeTabBinding by lazy {  LikeTabBinding.inflate(layoutInflater) }
    private var isFeaturedTab = true

    /**
     * Index 0 is the watch tab and anything else is the find tab; each is created once and cached
     * for reuse. After a recreation the pager has restored its pages under the tags "f0" and
     * "f1", and those are the ones taken.
     */
    private fun getTabFragment(index: Int): BaseFragment {
        return if (index == 0) {
            watchFragment ?: (childFragmentManager.findFragmentByTag("f0") as? WatchFragment ?: WatchFragment()).apply { watchFragment = this }
        } else {
            findFragment ?: (childFragmentManager.findFragmentByTag("f1") as? FindFragment ?: FindFragment()).apply { findFragment = this }
        }
    }

    private fun setupViewPager() {
        // createFragment returns the cached instances, so the pager and this class share the same
        // objects.
        binding.viewPager.adapter = object : FragmentStateAdapter(this@MainFragment) {
            override fun createFragment(position: Int): Fragment {
                return getTabFragment(position)
            }

            override fun getItemCount(): Int {
                return 2
            }
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // After every page change, the parent is asked not to intercept touches.
                binding.viewPager.parent.requestDisallowInterceptTouchEvent(true)
            }
        })

        // Tab views are styled in setTabStyle
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { _, _ ->
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabStyle(tab, true)
                // The fragment on the selected page is reloaded on every selection.
                getTabFragment(tab.position).onReload()
                if (tab.position == 0) {
                    TrackingEvent.WatchDramaEvent.collect()
                    AnalyticsEvent.WatchDrama.trackEvent(null)
                } else {
                    TrackingEvent.DiscoverPageEvent.collect()
                    AnalyticsEvent.DiscoverPage.trackEvent(null)
                }
                // Selecting page 0 while logged out bounces to page 1 after 200 ms. That selection
                // fires this listener again for page 1.
                if(tab.position == 0 && !UserManager.isLoggedIn){
                    CommUtil.runOnMainThread(200){
                        binding.viewPager.currentItem = 1
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabStyle(tab, false)
                getTabFragment(tab.position).onLoadData()
            }
        })

        // offscreenPageLimit 2 keeps both pages alive. The watch tab is styled before the featured
        // tab, so isFeaturedTab ends true; in the reverse order it would end false.
        binding.viewPager.currentItem = 1
        binding.viewPager.offscreenPageLimit = 2
        val watchTab = binding.tabLayout.getTabAt(0)!!
        setTabStyle(watchTab, false, "追剧")
        val featuredTab = binding.tabLayout.getTabAt(1)!!
        setTabStyle(featuredTab, true, "精选")

    }

    /**
     * The custom view is inflated once, and the title changes only when a non-blank title is
     * passed. isFeaturedTab is overwritten on every call. TabLayout dispatches unselect before
     * select, so after a switch the flag reflects the newly selected tab. Selected tabs are 22sp,
     * bold and white with an underline; unselected tabs are 20sp, normal and gray with no
     * underline.
     */
    private fun setTabStyle(tab: TabLayout.Tab, isSelected: Boolean, title: String = "") {
        if (tab.customView == null) {
            tab.setCustomView(R.layout.home_view_tab_main)
        } // 确保布局存在
        val tvMainTitle = tab.customView!!.findViewById<TextView>(R.id.tvTabTitle)
        val ivLine = tab.customView!!.findViewById<ImageView>(R.id.ivLine)
        if (title.isNotBlank()) {
            tvMainTitle.text = title
        }
        isFeaturedTab = isSelected && tvMainTitle.text.toString() == "精选"
        if (isSelected) {
            tvMainTitle.setTextColor(AppUtils.getColor(R.color.white))
            tvMainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)  // 选中字体大小
            tvMainTitle.setTypeface(null, Typeface.BOLD)     // 加粗
            ivLine.visibility = View.VISIBLE        // 显示下划线
        } else {
            tvMainTitle.setTextColor(AppUtils.getColor(R.color.gray_bebebe))
            tvMainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            tvMainTitle.setTypeface(null, Typeface.NORMAL)   // 正常
            ivLine.visibility = View.GONE  // 隐藏下划线
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * Forwards only to findFragment.
     */
    override fun onLoadData() {
        super.onLoadData()
        findFragment?.onLoadData()
    }

    override fun onReload() {
        super.onReload()
        // When the featured tab is selected, the find page is reloaded and tracked. Otherwise a
        // logged-out user is moved to page 1 after 200 ms and the watch page is not reloaded.
        if (isFeaturedTab) {
            findFragment?.onReload()
            TrackingEvent.DiscoverPageEvent.collect()
        } else {
            if(!UserManager.isLoggedIn){
                CommUtil.runOnMainThread(200){
                    binding.viewPager.currentItem = 1
                }
                return
            }
            watchFragment?.onReload()
            TrackingEvent.WatchDramaEvent.collect()
        }
    }
}

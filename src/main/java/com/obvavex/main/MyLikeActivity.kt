/*
 * Shows three tabs, each backed by a MyLikeFragment that lists liked videos for a time window
 * computed from today's date. The ViewPager2 adapter asks getFragment for each page. getFragment
 * builds one fragment per position and caches it, so the pager and the tab listener act on the
 * same instances. TabLayoutMediator links the tabs to the pager. After attaching, setTabStyle
 * installs a custom tab view, sets the titles once and switches colour, weight and underline as
 * the selection changes.
 */
package com.obvavex.main

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.LikeTabBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.library.AppUtils
import com.obvavex.base.util.DateUtil

class MyLikeActivity : BaseActivity() {

    private val binding by lazy { LikeTabBinding.inflate(layoutInflater) }
    /**
     * Cache keyed by page position; getFragment fills it and nothing clears it, so repeated calls
     * return the same fragment.
     */
    private val fragments = SparseArray<BaseFragment>()

    /**
     * Builds the fragment on first request. Let T be today's date parsed by DateUtil with
     * yyyy-MM-dd. Position 0 covers T to now. Position 1 covers T − 86,400,000 ms (24 × 60 × 60 ×
     * 1000) to T. Any other position covers T minus a fixed offset to T − 86,400,000, so the
     * windows for positions 1 and 2 meet at that boundary.
     */
    private fun getFragment(position: Int): BaseFragment {
        if (fragments.get(position) == null) {
            val fragment: BaseFragment = when (position) {
                0 -> {
                    MyLikeFragment.newInstance(
                        DateUtil.parseDate(DateUtil.currentDate(), "yyyy-MM-dd").time,
                        System.currentTimeMillis()
                    )
                }
                else -> {
                    val currentTime =
                        DateUtil.parseDate(DateUtil.currentDate(), "yyyy-MM-dd").time;
                    if (position == 1) {
                        MyLikeFragment.newInstance(
                            currentTime - 24 * 60 * 60 * 1000, currentTime
                        )
                    } else {
                        MyLikeFragment.newInstance(
                            currentTime - 1827387392, currentTime - 24 * 60 * 60 * 1000
                        )
                    }
                }
            }
            fragments.put(position, fragment)
        }
        return fragments.get(position)
    }


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyLikeActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColorWithTheme(AppUtils.getColor(com.obvavex.base.R.color.main_0c0b), true)

        // Pages come from getFragment, not from direct construction, so the tab listener reaches
        // the same cached fragments. The count of 3 matches the three tabs styled below.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return getFragment(position)
            }

            override fun getItemCount(): Int {
                return 3
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabStyle(tab, true)
                // Goes through getFragment, so a fragment the pager has not yet requested is
                // created here and cached.
                getFragment(tab.position).onReload()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabStyle(tab, false)
                getFragment(tab.position).onLoadData()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        binding.viewPager.setOffscreenPageLimit(3)
        binding.viewPager.setCurrentItem(0);
        val tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager,
            true
        ) { tab: TabLayout.Tab, position: Int ->
            configureTab(
                tab,
                position
            )
        }
        tabLayoutMediator.attach()
        // getTabAt returns these tabs only after attach() has built them from the adapter's count,
        // so these calls must stay after it. Titles are set only here. The listener passes an
        // empty title, which setTabStyle skips, so the text survives later restyling.
        setTabStyle(binding.tabLayout.getTabAt(0)!!, true, "今天")
        setTabStyle(binding.tabLayout.getTabAt(1)!!, false, "昨天")
        setTabStyle(binding.tabLayout.getTabAt(2)!!, false, "更早")
    }

    // Tabs are styled after attaching, through setTabStyle
    private fun configureTab(tab: TabLayout.Tab, position: Int) {

    }

    /**
     * Inflates the custom tab layout the first time a tab is styled and reuses it after that. A
     * blank title leaves the text as it is. Selected tabs get white bold text and a visible
     * underline; other tabs get grey normal text, and the underline is removed from layout.
     */
    private fun setTabStyle(tabItem: TabLayout.Tab, selected: Boolean, title: String = "") {
        if (tabItem.customView == null) {
            tabItem.setCustomView(R.layout.home_view_tab_like)
        }
        val titleView = tabItem.customView!!.findViewById<TextView>(R.id.tvTabTitle)
        val lineView = tabItem.customView!!.findViewById<ImageView>(R.id.ivLine)
        if (title.isNotBlank()) {
            titleView.text = title
        }
        if (selected) {
            titleView.setTextColor(AppUtils.getColor(R.color.white))
            titleView.setTypeface(null, Typeface.BOLD)
            lineView.visibility = View.VISIBLE
        } else {
            titleView.setTextColor(AppUtils.getColor(R.color.gray_8c8c8c))
            titleView.setTypeface(null, Typeface.NORMAL)
            lineView.visibility = View.GONE
        }
    }
}

/*
 * Hosts a two-tab pager that lets the user buy either a VIP membership (tab 0) or K-coins (tab 1).
 * Members with a long-term or continuous VIP get a single K-coin page instead, with the tab strip
 * hidden. The ViewPager2 adapter and the tab listener both get their pages from pickFragment,
 * which creates each fragment once and then reuses it. Tab styling is done with custom tab views
 * that setTabView inflates and restyles.
 */
package com.obvavex.fund

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.UserManager
import bindings.RechargeBinding

/**
 * 会员和K币购买页
 */
class RechargeActivity : BaseActivity() {

    private val binding by lazy { RechargeBinding.inflate(layoutInflater) }

    /**
     * Number of pager pages. onCreate sets it before the adapter is installed, because
     * pickFragment, getItemCount and offscreenPageLimit all read it.
     */
    private var tabCount = 2

    private var kCoinFragment: KCoinRechargeFragment? = null

    private var vipFragment: VipFragment? = null

    private var initialPosition = 0

    /**
     * Maps a page index to its cached fragment. With one tab every index gives the K-coin
     * fragment. With two tabs, 0 gives the VIP fragment and any other index gives the K-coin
     * fragment. Each fragment is created lazily on first request.
     */
    private fun pickFragment(index: Int): BaseFragment {
        return if (tabCount == 1) {
            if (kCoinFragment == null) kCoinFragment = KCoinRechargeFragment.newInstance()
            kCoinFragment!!
        } else if (index == 0) {
            if (vipFragment == null) vipFragment = VipFragment.newInstance()
            vipFragment!!
        } else {
            if (kCoinFragment == null) kCoinFragment = KCoinRechargeFragment.newInstance()
            kCoinFragment!!
        }
    }

    /**
     * Inflates the custom tab layout only the first time it is needed, then switches between
     * selected style (yellow bold title, underline visible) and unselected style (white normal
     * title, underline gone). A blank text leaves the current title as it is, so the listener can
     * restyle a tab without passing its title.
     */
    private fun setTabView(tab: TabLayout.Tab, isSelect: Boolean, text: String = "") {
        if (tab.customView == null) {
            tab.setCustomView(R.layout.fund_view_tab_recharge)
        }
        val tabTitle = tab.customView!!.findViewById<TextView>(R.id.tvTabTitle)
        val tabLine = tab.customView!!.findViewById<ImageView>(R.id.ivLine)
        if (text.isNotBlank()) tabTitle.text = text
        if (isSelect) {
            tabTitle.setTextColor(AppUtils.getColor(R.color.yellow_ffe9ad))
            tabTitle.setTypeface(null, Typeface.BOLD)
            tabLine.visibility = View.VISIBLE
        } else {
            tabTitle.setTextColor(AppUtils.getColor(R.color.white))
            tabTitle.setTypeface(null, Typeface.NORMAL)
            tabLine.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        registerDelegate(NavigationHelper.FINISH_EVENT) { _, _ -> finish() }
        registerDelegate(NavigationHelper.FINISH_SECOND_EVENT) { _, _ -> finish() }

        setStatusBarTransparentView(binding.vEmpty, true)

        // Starting tab taken from the intent extra written by start; it defaults to 0 (VIP).
        initialPosition = intent.getIntExtra("position", 0)

        tabCount = if (UserManager.member.isLongVip || UserManager.member.isContinueVIP) 1 else 2

        // The single page is K-coins at index 0, so a requested position of 1 is reset here to
        // keep it in range.
        if (tabCount == 1) {
            initialPosition = 0
        }

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return pickFragment(position)
            }

            override fun getItemCount(): Int {
                return tabCount
            }
        }
        //tab选中状态监听
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting a tab restyles it and calls onReload on that tab's fragment.
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabView(tab, true)
                pickFragment(tab.position).onReload()
            }

            // A tab losing selection is restyled and its fragment gets onLoadData.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabView(tab, false)
                pickFragment(tab.position).onLoadData()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // Keeps every page alive, since the limit equals the page count (1 or 2).
        binding.viewPager.offscreenPageLimit = tabCount
        binding.viewPager.currentItem = initialPosition

        // The empty tab configurer leaves titles unset. Titles are applied next through custom
        // views, after attach has created the tabs.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { _, _ -> }.attach()
        //自定义tab布局
        if (tabCount == 2) {
            setTabView(binding.tabLayout.getTabAt(0)!!, initialPosition == 0, "VIP会员")
            setTabView(binding.tabLayout.getTabAt(1)!!, initialPosition == 1, "充值K币")
        } else {
            binding.tabLayout.visibility = View.GONE
            binding.toolbar.title = "充值K币"
        }
    }

    companion object {
        /**
         * position 0 opens the VIP tab and 1 opens the K-coin tab. Members who get only one page
         * always land on K-coins.
         */
        fun start(context: Context, position: Int = 0) {
            context.startActivity(Intent(context, RechargeActivity::class.java).putExtra("position", position))
        }
    }
}

/*
 * Shows a tabbed home screen built from a section group list that is fetched when the fragment is
 * created. Each group becomes a ViewPager2 page backed by a CompilationFragment, which is created
 * lazily and cached by position. The shared groups list drives the adapter's item count and the
 * tab titles. Selecting a tab reloads its page and records tracking events. A refresh event drops
 * the cached pages and installs a new adapter, and an empty or failed load shows a tappable empty
 * view that retries.
 */
package com.obvavex.main

import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import api.MainApi
import app.binding.HomeFragmentBinding
import app.tracking.AnalyticsEvent
import app.tracking.TrackingEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.main.model.entity.GroupEntity
import com.obvavex.main.model.entity.GroupTotalEntity

class HomeFragment : BaseFragment() {

  private val binding: HomeFragmentBinding by lazy { HomeFragmentBinding.inflate(layoutInflater) }
  /**
   * Holds page fragments keyed by tab position. On refresh the entries are set to null rather than
   * removed, so getFragment builds new ones.
   */
  private val fragments = SparseArray<BaseFragment>()
  private val groups = mutableListOf<GroupEntity>()
  private var reloadPending = false
  private lateinit var pagerAdapter: FragmentStateAdapter
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The binding inflates lazily, so onCreate can already use its views before this method
    // returns the same root.
    return binding.root
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // 初始化数据
    loadGroups()
    // 接收刷新数据
    bindDelegate(NavigationHelper.EVENT_REFRESH) { _, _ -> onRefresh() }
    baseActivity?.setStatusBarTransparentView(binding.vEmpty, true)
  }

  /**
   * 加载分组
   */
  private fun loadGroups() {
    // 获取分组列表
    MainApi.getSectionPage(1, object : BaseResultObserver<SimpleResult<GroupTotalEntity>>() {
      override fun handleError(code: String, e: Throwable) {
        super.handleError(code, e)
        binding.emptyLayout.container.visibility = View.VISIBLE
        // After an error, tapping the empty layout calls loadGroups again.
        binding.emptyLayout.container.setOnClickListener { loadGroups() }
      }

      override fun onSuccess2(result: SimpleResult<GroupTotalEntity>) {
        // Clearing first means a retry replaces the earlier groups instead of appending to them.
        groups.clear()
        if (result.body?.sectionGroupList.isNullOrEmpty()) {
          binding.emptyLayout.container.visibility = View.VISIBLE
          binding.emptyLayout.container.setOnClickListener { loadGroups() }
        } else {
          // With exactly one group the tab strip is hidden, and the pager still shows that single
          // page.
          if (result.body!!.sectionGroupList.size == 1) {
            binding.trendTabLayout.visibility = View.GONE
          }
          groups.addAll(result.body!!.sectionGroupList)
          setupTabs()
          binding.emptyLayout.container.visibility = View.GONE
        }
      }
    })
  }

  override fun onReload() {
    if (isFragmentActive()) {
      // 如果当前没有加载分组数据
      if (groups.isEmpty()) {
        loadGroups()
      } else {
        // Reloads the selected tab's page, creating it if it is not cached. An out-of-range
        // position is tracked with an empty name.
        getFragment(binding.trendTabLayout.selectedTabPosition).onReload()
        TrackingEvent.TheaterPageEvent.collect(
          classificationName = groups.getOrNull(binding.trendTabLayout.selectedTabPosition)?.name.orEmpty()
        )
      }
    }
  }

  override fun onLoadData() {
    if (isFragmentActive()) {
      // Only a page already in the cache is reached here; an uncreated page is skipped by the safe
      // call.
      fragments[binding.trendTabLayout.selectedTabPosition]?.onLoadData()
    }
  }

  /**
   * Inflates home_view_tab on first use, then restyles the tab. Selected tabs get white, bold,
   * 18sp text with the indicator shown. A blank newTitle keeps the current text, so selection
   * changes restyle a tab without renaming it.
   */
  private fun TabLayout.Tab.updateTab(selected: Boolean, newTitle: String = "") {
    if (this.customView == null) {
      setCustomView(R.layout.home_view_tab)
    }
    val titleView = customView!!.findViewById<TextView>(R.id.tvTabTitle)
    val indicatorView = customView!!.findViewById<View>(R.id.ivLine)
    if (!newTitle.isBlank()) {
      titleView.text = newTitle
    }
    if (selected) {
      titleView.setTextColor(AppUtils.getColor(R.color.white))
      titleView.setTextSize(Dimension.SP, 18f)
      titleView.setTypeface(null, Typeface.BOLD)
      indicatorView.visibility = View.VISIBLE
    } else {
      titleView.setTextColor(AppUtils.getColor(R.color.gray_a8a8a8))
      titleView.setTextSize(Dimension.SP, 15f) // 恢复标准文本大小
      titleView.setTypeface(null, Typeface.NORMAL)
      indicatorView.visibility = View.GONE
    }
  }

  /**
   * 设置Tab和ViewPager2
   */
  private fun setupTabs() {
    pagerAdapter = GroupPagerAdapter()

    // 设置 ViewPager 和 Adapter
    binding.trendViewPager.adapter = pagerAdapter
    // The configure callback sets nothing, because titles and styling come from the loop at the
    // end of this method.
    TabLayoutMediator(binding.trendTabLayout, binding.trendViewPager, true) { _, _ ->
    }.attach()
    binding.trendTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        tab.updateTab(true)
        getFragment(tab.position).onReload()

        val group = groups.getOrNull(tab.position)
        TrackingEvent.TheaterPageEvent.collect(classificationName = group?.name.orEmpty())
        AnalyticsEvent.TheaterPage.trackEvent(
          mapOf(
            "classificationName" to group?.name.orEmpty()
          )
        )

        TrackingEvent.TheaterClassificationClickEvent.collect(classificationName = group?.name.orEmpty())
        AnalyticsEvent.TheaterClassificationClick.trackEvent(
          mapOf(
            "classificationName" to group?.name.orEmpty()
          )
        )
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.updateTab(false)
        // The page being left gets onLoadData rather than onReload.
        getFragment(tab.position).onLoadData()
      }

      override fun onTabReselected(tab: TabLayout.Tab) = Unit
    })
    // Keeps every page alive offscreen; with 4 groups, all 4 page fragments stay attached.
    binding.trendViewPager.offscreenPageLimit = groups.size
    binding.trendViewPager.setCurrentItem(0)

    // Runs after attach, so getTabAt finds one tab per group. Tab 0 starts styled as selected,
    // matching setCurrentItem(0).
    for (i in groups.indices) {
      val tab = binding.trendTabLayout.getTabAt(i)!!
      tab.updateTab(i == 0, groups[i].name)
    }
  }

  /**
   * 数据更新
   */
  private fun onRefresh() {
    reloadPending = true
    // Nulls each cached slot, so the new adapter's createFragment calls get fresh fragments.
    repeat(fragments.size()) {
      fragments.setValueAt(it, null)
    }
    binding.trendViewPager.adapter = GroupPagerAdapter()
  }

  private fun getFragment(position: Int): BaseFragment {
    if (fragments[position] == null) {
      // Page arguments are one-based, so position 0 creates newInstance(1).
      fragments.put(position, CompilationFragment.newInstance(position + 1))
    }
    return fragments[position]
  }

  /**
   * Tab适配器
   */
  private inner class GroupPagerAdapter : FragmentStateAdapter(this) {
    override fun getItemCount(): Int {
      return groups.size
    }

    override fun createFragment(position: Int): Fragment {
      return getFragment(position)
    }
  }
}

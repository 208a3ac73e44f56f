/*
 * Hosts a ViewPager2 with a single page holding KCoinRecordFragment, linked to a TabLayout.
 * Fragments are cached by position in a SparseArray, so the adapter reuses an instance for a
 * position instead of creating a new one.
 */
package com.obvavex.fund

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.app.BaseFragment
import com.obvavex.base.library.AppUtils
import app.binding.LikeTabBinding

class KCoinRecordActivity : BaseActivity() {
    private val binding: LikeTabBinding by lazy { LikeTabBinding.inflate(layoutInflater) }
    private val fragments = SparseArray<BaseFragment>()

    /**
     * Looks up the cached fragment for the position and otherwise creates
     * KCoinRecordFragment.newInstance(position) and stores it.
     */
    private fun getOrCreateFragment(position: Int): BaseFragment {
        var fragment = fragments.get(position)
        if (fragment == null) {
            fragment = KCoinRecordFragment.newInstance(position)
            fragments.put(position, fragment)
        }
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColorWithTheme(
            AppUtils.getColor(com.obvavex.base.R.color.main_0c0b),
            true
        )
        binding.viewPager.apply {
            adapter = object : FragmentStateAdapter(this@KCoinRecordActivity) {
                override fun createFragment(position: Int): Fragment {
                    return getOrCreateFragment(position)
                }

                override fun getItemCount(): Int {
                    // With one item, only position 0 is ever requested.
                    return 1
                }
            }
            offscreenPageLimit = 1
            currentItem = 0
        }
        // The tab configuration callback is empty, so the tab gets no text or icon set here.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager, true
        ) { _, _ -> }.attach()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, KCoinRecordActivity::class.java))
        }
    }
}

/*
 * Smooth scroller for a RecyclerView that brings the target item's top edge to the list's top, at
 * a speed scaled by screen density.
 */
package com.obvavex.main.view

import android.content.Context
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 *  平滑滚动，使目标项的顶部与列表顶部对齐
 */
class ScrollToTopSmoothScroller(context: Context):LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }
    override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
        // Uses only the child's raw top, so a child at top 120 px yields -120 and scrolls up to
        // the top.
        return -view.top
    }
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        //返回的是毫秒/pixel
        return 5f / displayMetrics.densityDpi
    }
    override fun calculateTimeForScrolling(dx: Int): Int {
        return super.calculateTimeForScrolling(dx)
    }
}

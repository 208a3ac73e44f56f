/*
 * Finds or creates a full-size FrameLayout layer, marked by both id and tag, on the current
 * activity's decor view, and returns null when there is no current activity or isNotDestroyed is
 * false. startGlobalAnim fetches that layer and removes it from its parent when it is attached to
 * a window.
 */
package com.obvavex.base.components

import android.view.ViewGroup
import android.widget.FrameLayout

import com.obvavex.base.R
import com.obvavex.base.library.AppUtils
import com.obvavex.base.util.removeFromParent

/**
 * 全局动画
 */
object GlobalAnimOverlay {

  private const val TAG = "globalAnimRootView"

  private fun getGlobalAnimLayer(): FrameLayout? {
    val activity = AppUtils.currentActivity ?: return null
    if (!activity.isNotDestroyed()) return null

    val decorView = activity.window.decorView
    var targetLayout = decorView.findViewById<FrameLayout?>(R.id.globalAnimRootView)
    // A view that has the id but not the tag is not reused; a new layer is added over the whole
    // decor view instead.
    if (targetLayout == null || targetLayout.tag != TAG) {
      targetLayout = FrameLayout(activity).apply { id = R.id.globalAnimRootView }
      targetLayout.tag = TAG
      (activity.window.decorView as ViewGroup).addView(targetLayout, ViewGroup.LayoutParams(-1, -1))
    }
    return targetLayout
  }

  fun startGlobalAnim() {
    val topLayer = getGlobalAnimLayer()
    if (topLayer != null && topLayer.isAttachedToWindow) {
      topLayer.removeFromParent()
    }
  }

}

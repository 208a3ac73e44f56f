/*
 * Checks two view removals. Removing a BasePlayerView from a FrameLayout leaves its sibling in
 * place. removeFromParent detaches a view whose parent is not in any window.
 */
package com.obvavex.base.components.anim

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.obvavex.base.util.removeFromParent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasePlayerViewTest {
    @Test
    fun removingThePlayerFromItsParentKeepsTheOtherChildren() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val player = BasePlayerView(activity)
        val sibling = View(activity)
        parent.addView(player)
        parent.addView(sibling)
        parent.removeView(player)
        // The whole child list is compared, so a stray or missing child would fail as well.
        assertEquals(listOf(sibling), (0 until parent.childCount).map { parent.getChildAt(it) })
    }

    @Test
    fun removeFromParentAlsoWorksOutsideAWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        // The FrameLayout is never added to a window, so the view's parent is detached.
        FrameLayout(activity).addView(view)
        view.removeFromParent()
        assertNull(view.parent)
    }
}

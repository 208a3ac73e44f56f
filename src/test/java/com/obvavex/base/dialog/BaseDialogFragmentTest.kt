/*
 * Checks that cancelling a BaseDialogFragment's dialog removes the fragment from its manager.
 * Probe is a minimal subclass whose view is a bare TextView and which does nothing once its view
 * exists.
 */
package com.obvavex.base.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.obvavex.base.activity.ForbidActivity
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseDialogFragmentTest {
    class Probe : BaseDialogFragment() {
        override fun createCustomView(): View = TextView(requireContext())
        override fun handleViewCreated(view: View) {}
    }

    @Test
    fun cancellingTheDialogRemovesTheFragment() {
        val fragments = Robolectric.buildActivity(ForbidActivity::class.java).setup().get().supportFragmentManager
        Probe().show(fragments, "probe")
        // Idling runs the pending show transaction, so the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        (fragments.findFragmentByTag("probe") as Probe).dialog!!.cancel()
        // Removal after the cancel is also posted, so the looper is idled again before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragments.findFragmentByTag("probe"))
    }
}

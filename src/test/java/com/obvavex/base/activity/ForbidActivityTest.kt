/*
 * Checks that both the back and the ensure button finish ForbidActivity. A fresh activity is built
 * for each button, so one click cannot affect the other.
 */
package com.obvavex.base.activity

import android.view.View
import com.obvavex.base.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForbidActivityTest {
    @Test
    fun backAndConfirmBothClose() {
        for (button in intArrayOf(R.id.btnBack, R.id.btnEnsure)) {
            val activity = Robolectric.buildActivity(ForbidActivity::class.java).setup().get()
            activity.findViewById<View>(button).performClick()
            assertTrue(activity.isFinishing)
        }
    }
}

/*
 * Checks that turning off personal recommendations in PrivacyActivity needs confirmation. Cancel
 * leaves both the switch and PersonalRecommend on, and confirm turns both off. A new
 * PrivacyActivity then reads the off state back.
 */
package com.obvavex.user

import com.obvavex.base.R
import com.obvavex.video.AppHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import recommend.PersonalRecommend
import user.ui.view.SwitchItemView
import android.view.View

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {
    @Test
    fun turningRecommendationsOffWaitsForConfirmation() {
        AppHost.attach()
        val switch = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
            .findViewById<SwitchItemView>(R.id.privacySwitch)
        assertTrue(switch.check)
        switch.performClick()
        // Cancel must keep the switch on, so the switch may not flip before the dialog is
        // answered.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogCancel).performClick()
        assertTrue(switch.check)
        assertTrue(PersonalRecommend.isEnabled())

        switch.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogEnsure).performClick()
        assertFalse(PersonalRecommend.isEnabled())
        // A freshly built screen shows the stored setting, not state left on the first screen.
        assertFalse(Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
            .findViewById<SwitchItemView>(R.id.privacySwitch).check)
    }
}

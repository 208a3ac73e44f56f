/*
 * Opens SettingPermissionsActivity through UserService with only the camera permission granted.
 * The camera switch shows on and the storage switch off. Tapping a denied switch starts the system
 * app-details settings. The special-service switch stores its state, so a new screen shows it on.
 */
package com.obvavex.user

import android.Manifest
import com.obvavex.base.R
import com.obvavex.base.module.service.UserService
import com.obvavex.base.activity.ForbidActivity
import app.module.ServiceManager
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import user.ui.view.SwitchItemView

@RunWith(RobolectricTestRunner::class)
class SettingPermissionsActivityTest {
    @Test
    fun switchesShowGrantsAndSendDeniedOnesToSystemSettings() {
        AppHost.attach()
        AppHost.login()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(ForbidActivity::class.java).setup().get()
        // The activity is then built from the intent this call started.
        ServiceManager.getService<UserService>(UserService::class.java.simpleName)!!.openSettingPermissionsPage(host)
        var activity = Robolectric.buildActivity(SettingPermissionsActivity::class.java,
            AppHost.started(SettingPermissionsActivity::class.java)).setup().get()
        assertTrue(activity.findViewById<SwitchItemView>(R.id.cameraSwitch).check)
        val storage = activity.findViewById<SwitchItemView>(R.id.storageSwitch)
        assertFalse(storage.check)
        // Tapping the off storage switch must start the APPLICATION_DETAILS_SETTINGS action.
        storage.performClick()
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).nextStartedActivity.action)

        activity.findViewById<SwitchItemView>(R.id.specialServiceSwitch).performClick()
        // A new screen reads the stored choice, so the special-service switch must now be on.
        activity = Robolectric.buildActivity(SettingPermissionsActivity::class.java).setup().get()
        assertTrue(activity.findViewById<SwitchItemView>(R.id.specialServiceSwitch).check)
    }
}

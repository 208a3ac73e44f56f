/*
 * Shows one switch per runtime permission group, one for notifications and one for a special
 * service, and keeps each in step with either the system or a stored account flag. The permission
 * switches only mirror what the system reports: onResume refreshes them each time the screen comes
 * back, and toggling any of them opens the system's app details page instead of changing anything
 * here. The notification and special-service switches write booleans to AccountManager under the
 * companion's keys. The notification switch also sends the user to the system notification
 * settings when it is turned on while the system has notifications disabled.
 */
package com.obvavex.user

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.CompoundButton
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AccountManager
import user.ui.binding.SettingPermissionsActivityBinding

class SettingPermissionsActivity : BaseActivity() {
    private lateinit var binding: SettingPermissionsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingPermissionsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The special-service state depends only on a stored flag, not on system settings, so it
        // is read once at creation rather than on every resume.
        binding.specialServiceSwitch.setCheck(isSpecialServiceOpened)
        binding.specialServiceSwitch.setCheckListener { button, isChecked ->
            onSpecialServiceSwitchToggled(button, isChecked)
        }
    }

    override fun onResume() {
        super.onResume()

        // Listeners are detached first, in case setCheck notifies them, so that syncing the
        // switches to the current state cannot open a settings page by itself.
        binding.storageSwitch.setCheckListener(null)
        binding.locationSwitch.setCheckListener(null)
        binding.cameraSwitch.setCheckListener(null)
        binding.recordAudioSwitch.setCheckListener(null)
        binding.notificationSwitch.setCheckListener(null)

        // Permissions may have changed in the system settings while this screen was hidden, so
        // every switch is set again from the current state on each resume.
        binding.storageSwitch.setCheck(hasStoragePermission)
        binding.locationSwitch.setCheck(hasLocationPermission)
        binding.cameraSwitch.setCheck(hasCameraPermission)
        binding.recordAudioSwitch.setCheck(hasRecordAudioPermission)
        binding.notificationSwitch.setCheck(isNotificationOpened)

        // Listeners are attached again only after all switches hold their synced values.
        binding.storageSwitch.setCheckListener { button, isChecked ->
            onStorageSwitchToggled(button, isChecked)
        }
        binding.locationSwitch.setCheckListener { button, isChecked ->
            onLocationSwitchToggled(button, isChecked)
        }
        binding.cameraSwitch.setCheckListener { button, isChecked ->
            onCameraSwitchToggled(button, isChecked)
        }
        binding.recordAudioSwitch.setCheckListener { button, isChecked ->
            onRecordAudioSwitchToggled(button, isChecked)
        }
        binding.notificationSwitch.setCheckListener { button, isChecked ->
            onNotificationSwitchToggled(button, isChecked)
        }

        AccountManager.getBoolean(PREF_SETTING_PERMISSIONS_SPECIAL_SERVICE_OPENED)
    }


    /**
     * Storage and location count as granted only when both permissions of the pair are granted.
     */
    private val hasStoragePermission: Boolean
        private get() = hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val hasLocationPermission: Boolean
        private get() = hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    private val hasCameraPermission: Boolean
        private get() = hasPermissions(Manifest.permission.CAMERA)
    private val hasRecordAudioPermission: Boolean
        private get() = hasPermissions(Manifest.permission.RECORD_AUDIO)


    /**
     * Collects each permission the app context has not been granted and returns true only when
     * none were collected, so an empty argument list gives true. Example: CAMERA granted and
     * RECORD_AUDIO denied leaves one entry, so the result is false.
     */
    private fun hasPermissions(vararg permissions: String): Boolean {
        val deniedPermissions = ArrayList<String>()

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(AppUtils.context, permission)
                != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission)
            }
        }

        return deniedPermissions.isEmpty()
    }

    /**
     * Reads the user's stored choice, not the system state; the system state is checked only when
     * the switch is turned on.
     */
    private val isNotificationOpened: Boolean
        private get() = AccountManager.getBoolean(PREF_SETTING_PERMISSIONS_NOTIFICATION_OPENED)

    private val isSpecialServiceOpened: Boolean
        private get() = AccountManager.getBoolean(PREF_SETTING_PERMISSIONS_SPECIAL_SERVICE_OPENED)


    private fun onSpecialServiceSwitchToggled(button: CompoundButton, isChecked: Boolean) {
        setSpecialServiceOpened(isChecked)
    }

    /**
     * Every permission switch, whatever its new state, just opens the app details page; the switch
     * is corrected from the real permission state when onResume runs after the user returns.
     */
    private fun onStorageSwitchToggled(button: CompoundButton, isChecked: Boolean) {
        openAppSettings()
    }

    private fun onLocationSwitchToggled(button: CompoundButton, isChecked: Boolean) {
        openAppSettings()
    }

    private fun onCameraSwitchToggled(button: CompoundButton, isChecked: Boolean) {
        openAppSettings()
    }

    private fun onRecordAudioSwitchToggled(button: CompoundButton, isChecked: Boolean) {
        openAppSettings()
    }

    private fun onNotificationSwitchToggled(button: CompoundButton, isChecked: Boolean) {
        setNotificationOpened(isChecked)
    }

    /**
     * Example: turning on while system notifications are off opens the notification settings and
     * stores true; turning off stores false without opening any settings page.
     */
    private fun setNotificationOpened(opened: Boolean) {
        val notificationEnabled = NotificationManagerCompat.from(AppUtils.context).areNotificationsEnabled()
        if (opened && !notificationEnabled) {
            AppUtils.openNotificationSettings()
        }

        // The flag is stored even if the system setting stays off, for instance when the user
        // leaves the settings page without changing it.
        AccountManager.putBoolean(PREF_SETTING_PERMISSIONS_NOTIFICATION_OPENED, opened)
    }

    private fun setSpecialServiceOpened(opened: Boolean) {
        AccountManager.putBoolean(PREF_SETTING_PERMISSIONS_SPECIAL_SERVICE_OPENED, opened)
    }

    /**
     * Targets this package's app details page; NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep
     * that page out of this task's back stack and out of the recents list.
     */
    private fun openAppSettings() {
        val intent = Intent()

        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.addCategory("android.intent.category.DEFAULT")
        intent.data = Uri.parse("package:$packageName")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
    }

    companion object {
        /**
         * Keys for the AccountManager booleans; renaming one means values stored under the old key
         * are no longer read.
         */
        private const val PREF_SETTING_PERMISSIONS_NOTIFICATION_OPENED =
            "SettingPermissionsActivity_isNotificationOpened"
        private const val PREF_SETTING_PERMISSIONS_SPECIAL_SERVICE_OPENED =
            "SettingPermissionsActivity_special_service"

        fun start(context: Context) {
            context.startActivity(Intent(context, SettingPermissionsActivity::class.java))
        }
    }
}

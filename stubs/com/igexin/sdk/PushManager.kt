// Stands in for Getui's com.igexin.sdk.PushManager (push service, not served): initialize starts the
// app's GTIntentService subclass that the manifest declares and hands it a client id made from the
// package and the device's Android ID; the notification checks go through Android.
package com.igexin.sdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import java.util.UUID

class PushManager private constructor() {

    fun initialize(context: Context) {
        val service = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SERVICES).services.orEmpty()
            .mapNotNull { runCatching { Class.forName(it.name) }.getOrNull() }
            .firstOrNull { GTIntentService::class.java.isAssignableFrom(it) } ?: return
        context.startService(Intent(context, service).putExtra(EXTRA_CLIENT_ID, clientId(context)))
    }

    fun areNotificationsEnabled(context: Context?): Boolean =
        context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun openNotification(context: Context?) {
        context ?: return
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun clientId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return UUID.nameUUIDFromBytes("${context.packageName}:$androidId".toByteArray()).toString().replace("-", "")
    }

    companion object {
        internal const val EXTRA_CLIENT_ID = "com.igexin.sdk.clientid"
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}

// Stands in for the OAID library's oaid.DeviceIdProvider (device ids, not served): Android ID from
// the system settings; an OAID made from the package and that Android ID where the device has one;
// a GUID made once and kept in this stand-in's preferences.
package oaid

import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceIdProvider {

    @JvmStatic
    fun getAndroidID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun supportsOaid(context: Context): Boolean = getAndroidID(context).isNotEmpty()

    @JvmStatic
    fun getOaid(context: Context, callback: OaidCallback) {
        val androidId = getAndroidID(context)
        if (androidId.isEmpty()) {
            callback.onOaidError(IllegalStateException("no device id"))
        } else {
            callback.onOaidResult(UUID.nameUUIDFromBytes("${context.packageName}:$androidId".toByteArray()).toString())
        }
    }

    @JvmStatic
    fun getGUID(context: Context): String {
        val prefs = context.getSharedPreferences("oaid_device_id", Context.MODE_PRIVATE)
        return prefs.getString("guid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("guid", it).apply()
        }
    }
}

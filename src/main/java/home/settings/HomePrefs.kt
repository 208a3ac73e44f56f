/*
 * Keeps home-screen settings as properties that read and write stored preferences on every access,
 * rather than caching them. The two main-cache values go to LocalInfo, and the voice and skip
 * flags go to PublicPrefs.
 */
package home.settings

import com.obvavex.base.model.LocalInfo
import com.obvavex.base.model.PublicPrefs

object HomePrefs {
    private var stringMap: MutableMap<String, String> = LinkedHashMap()

    var mainCache: String
        get() = LocalInfo.getString("home_mainCache_1.8.0", "")
        set(value) = LocalInfo.putString("home_mainCache_1.8.0", value)

    var mainCacheIsRecommend: Boolean
        get() = LocalInfo.getBoolean("home_mainCacheIsRecommend", false)
        set(value) = LocalInfo.putBoolean("home_mainCacheIsRecommend", value)

    /**
     * Reads true when nothing has been stored yet, so home voice starts enabled.
     */
    var isHomeVoice: Boolean
        get() = PublicPrefs.getBoolean("home_isHomeVoice", true)
        set(value) = PublicPrefs.putBoolean("home_isHomeVoice", value)

    fun setSkipRed(value: Boolean) {
        PublicPrefs.putBoolean("home_skipRed", value)
    }
}

package recommend

import com.obvavex.base.model.PublicPrefs

/**
 * The personalized-recommendation switch, kept in the public prefs; on until the user turns it off.
 */
object PersonalRecommend {
    /**
     * The key must match setEnabled. A key that was never written reads as true.
     */
    fun isEnabled(): Boolean = PublicPrefs.getBoolean("personal_recommend_enabled", true)

    fun setEnabled(enabled: Boolean) = PublicPrefs.putBoolean("personal_recommend_enabled", enabled)
}

package com.obvavex.user

import android.view.View
import com.obvavex.account.LoginActivity
import com.obvavex.base.R
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.fund.KCoinRecordActivity
import com.obvavex.fund.OpenMemberActivity
import com.obvavex.main.MainActivity
import com.obvavex.main.MyLikeActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Opens the mine tab of MainActivity as a logged-in user and taps each entry. Each tap must make
 * the next started activity the screen mapped to that entry.
 */
@RunWith(RobolectricTestRunner::class)
class PersonFragmentTest {
    @Test
    fun mineEntriesOpenTheirScreens() {
        AppHost.attach()
        AppHost.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.mainTabMineIcon).performClick()
        AppHost.waitUntil(500) { false }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains the activities started during setup, so the queue holds only what each tap
        // starts.
        while (app.nextStartedActivity != null) Unit
        // Each entry must start exactly its mapped screen; a null next activity fails the
        // className check.
        val entries = mapOf(
            R.id.ivSetting to SetActivity::class.java, R.id.llLike to MyLikeActivity::class.java,
            R.id.llKCoin to KCoinRecordActivity::class.java, R.id.llWeb to WebViewActivity::class.java,
            R.id.flNormalVip to OpenMemberActivity::class.java, R.id.tvNickname to LoginActivity::class.java
        )
        for ((id, screen) in entries) {
            main.findViewById<View>(id).performClick()
            assertEquals(screen.name, app.nextStartedActivity?.component?.className)
        }
    }
}

/*
 * Checks NotifyActivity's two routes. With no Main open, it starts SplashActivity with a Box whose
 * target is 1 and then finishes. With Main open, it finishes and starts a Main intent, and handing
 * that intent to the open Main selects homeTab.
 */
package com.obvavex.base.activity

import com.obvavex.base.model.PublicPrefs
import com.obvavex.main.MainActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotifyActivityTest {
    @Test
    fun startsTheAppFromSplashOrReturnsToTheOpenMainOnTheTheaterTab() {
        AppHost.attach()
        PublicPrefs.isAgreedUserPrivacy = true
        val cold = Robolectric.buildActivity(NotifyActivity::class.java).setup().get()
        // The Box travels under the "box" extra; target 1 matches the theater link in
        // DeepLinkTest.
        assertEquals(1, (AppHost.started(SplashActivity::class.java).getSerializableExtra("box") as SplashActivity.Box).to)
        assertTrue(cold.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val warm = Robolectric.buildActivity(NotifyActivity::class.java).setup().get()
        // It finishes on this route too; its only output is the Main intent read below.
        assertTrue(warm.isFinishing)
        // MainActivity is singleTask, so Android hands the intent to the open one.
        main.newIntent(AppHost.started(MainActivity::class.java))
        assertTrue(main.get().binding.homeTab.isSelected)
    }
}

/*
 * Checks MainActivity tab switching and the launch box passed in the objValue extra. Tapping watch
 * while logged out starts LoginActivity and leaves the find tab selected. After login each tab
 * shows its fragment, and boxes with codes 1007 and 1008 open WebViewActivity or
 * CompilationActivity with the given value.
 */
package com.obvavex.main

import android.content.Intent
import com.obvavex.account.LoginActivity
import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.UserInfoEntity
import com.obvavex.user.PersonFragment
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new MainActivity with the given box in the objValue extra and returns it
     * after setup has run.
     */
    private fun main(box: SplashActivity.Box) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra("objValue", box)).setup().get()

    @Test
    fun watchAndMineNeedLoginAndBoxesOpenTheirScreens() {
        AppHost.attach()
        val main = main(SplashActivity.Box(0))
        // With an empty user info, tapping watch must start LoginActivity instead of switching
        // tabs.
        UserManager.userInfo = UserInfoEntity()
        main.binding.watchTab.performClick()
        // The login intent must carry toPosition 2; -1 as the default makes a missing extra fail
        // the check.
        assertEquals(2, AppHost.started(LoginActivity::class.java).getIntExtra("toPosition", -1))
        assertTrue(main.binding.findTab.isSelected)

        AppHost.login()
        main.binding.watchTab.performClick()
        main.binding.mineTab.performClick()
        AppHost.waitUntil(500) { false }
        // Fragments are looked up by their class-name tags. The watch fragment stays added after
        // the switch to mine, and the person fragment is the one visible.
        assertTrue(main.supportFragmentManager.findFragmentByTag(WatchFragment::class.java.name)!!.isAdded)
        assertTrue(main.supportFragmentManager.findFragmentByTag(PersonFragment::class.java.name)!!.isVisible)
        assertTrue(main.binding.mineTab.isSelected)

        main(SplashActivity.Box(1007, url = "https://h5.obvavex.example/a"))
        assertEquals("https://h5.obvavex.example/a", AppHost.started(WebViewActivity::class.java).getStringExtra("url"))
        main(SplashActivity.Box(1008, "dr102"))
        assertEquals("dr102", AppHost.started(CompilationActivity::class.java).getStringExtra("fakeId"))
    }
}

/*
 * Checks MainFragment after its host activity is recreated. Tab index 0 must map to the exact
 * pager page the child fragment manager restored, not to a fresh instance.
 */
package com.obvavex.main

import com.obvavex.video.AppHost
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    @Test
    fun afterRecreationTheTabsReachThePagesThePagerRestored() {
        AppHost.attach()
        AppHost.login()
        // Nothing in the app hosts this screen; any activity of the app can.
        val host = Robolectric.buildActivity(WatchRecordActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MainFragment()).commitNow()
        AppHost.waitUntil(500) { false }
        host.recreate()
        AppHost.waitUntil(500) { false }
        val main = host.get().supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // "f0" is the tag the pager gives its first page, so this is the instance the restored
        // manager actually holds.
        val watchPage = main.childFragmentManager.findFragmentByTag("f0")
        assertNotNull(watchPage)
        // getTabFragment is private, so it is called through reflection; assertSame fails if it
        // returns any fragment other than the restored one.
        val tabFragment = MainFragment::class.java.getDeclaredMethod("getTabFragment", Int::class.java)
            .apply { isAccessible = true }
        assertSame(watchPage, tabFragment.invoke(main, 0))
    }
}

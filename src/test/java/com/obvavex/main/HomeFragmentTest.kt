package com.obvavex.main

import android.content.Intent
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.obvavex.base.activity.SplashActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @Test
    fun theaterShowsGroupsAndSectionsAndOpensThePlayer() {
        AppHost.attach()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("objValue", SplashActivity.Box(1))).setup().get()
        val root = main.window.decorView
        assertTrue(AppHost.waitUntil(20_000) { root.textView("夏日邮差") != null })
        val tabs = root.tree().filterIsInstance<TabLayout>().toList()
        assertEquals(tabs.map { it.tabCount to it.visibility }.toString(), 2, tabs.single().tabCount)
        assertNotNull(root.textView("热播好剧"))

        var row: View = root.textView("夏日邮差")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        assertEquals("dr103", AppHost.started(CompilationActivity::class.java).getStringExtra("fakeId"))
    }
}

/*
 * Checks that a coroutine scope given to bindScope stays active while the page lives and is
 * cancelled when the page is destroyed.
 */
package com.obvavex.base.app

import com.obvavex.base.activity.ForbidActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun aBoundScopeLivesUntilThePageIsDestroyed() {
        val page = Robolectric.buildActivity(ForbidActivity::class.java).setup()
        val scope = MainScope()
        page.get().bindScope(scope)
        assertTrue(scope.isActive)
        page.destroy()
        assertFalse(scope.isActive)
    }
}

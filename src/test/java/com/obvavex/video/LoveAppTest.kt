package com.obvavex.video

import com.obvavex.base.app.AppGlobals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoveAppTest {
    @Test
    fun startAttachesGlobals() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, AppGlobals.application)
    }
}

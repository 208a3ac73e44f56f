/*
 * Checks AppConfig's interval and launch-flag helpers, which keep their state under string keys,
 * and the hosts it reads back.
 */
package com.obvavex.base.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    @Test
    fun intervalOnlyPassesOnceItHasElapsed() {
        // The first call passes and records the time. A second call inside 60,000 ms fails. A
        // negative interval passes at once.
        assertTrue(AppConfig.isIntervalElapsed("cfg_interval", 60_000))
        assertFalse(AppConfig.isIntervalElapsed("cfg_interval", 60_000))
        assertTrue(AppConfig.isIntervalElapsed("cfg_interval", -1))
    }

    @Test
    fun launchFlagsFollowSetAndClear() {
        // isFirstLaunch is true once and false after that, so the first call records the flag.
        assertTrue(AppConfig.isFirstLaunch("cfg_flag"))
        assertFalse(AppConfig.isFirstLaunch("cfg_flag"))
        assertTrue(AppConfig.hasLaunchFlag("cfg_flag", false))
        AppConfig.setLaunchFlag("cfg_flag", false)
        assertFalse(AppConfig.hasLaunchFlag("cfg_flag", false))
        // With autoRecord false the call only reads. After setLaunchFlag(false) it reports a first
        // launch again.
        assertTrue(AppConfig.isFirstLaunch("cfg_flag", autoRecord = false))
        AppConfig.clearLaunchFlag("cfg_flag")
        assertTrue(AppConfig.hasLaunchFlag("cfg_flag", true))
    }

    @Test
    fun releaseBuildReadsSavedHosts() {
        // A host saved with setUserHost is what getUserHost returns.
        AppConfig.setUserHost("http://127.0.0.1:1")
        assertEquals("http://127.0.0.1:1", AppConfig.getUserHost())
        assertEquals("1039", AppConfig.appId)
        // agreementUrl is the web host followed by /agreement5.
        assertEquals("${AppConfig.getWebHost()}/agreement5", AppConfig.agreementUrl)
    }
}

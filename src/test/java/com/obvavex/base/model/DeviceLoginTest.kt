/*
 * Checks that UserManager.checkLogin succeeds only when the login body is encrypted with the
 * server's own key. Each test starts logged out with no stored key, and checkLogin runs to its
 * callback before isLoggedIn is read.
 */
package com.obvavex.base.model

import com.obvavex.base.model.entity.KeyEntity
import com.obvavex.base.model.entity.UserInfoEntity
import com.obvavex.video.AppHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class DeviceLoginTest {
    @Before
    fun loggedOut() {
        AppHost.attach()
        UserManager.userInfo = UserInfoEntity()
        UserManager.keyEntity = null
    }

    /**
     * Starts checkLogin, waits until its callback sets done, fails the test on timeout, and
     * returns the resulting login state.
     */
    private fun checkLogin(): Boolean {
        var done = false
        UserManager.checkLogin { done = true }
        assertTrue(AppHost.waitUntil { done })
        return UserManager.isLoggedIn
    }

    @Test
    fun loginBodyMustBeEncryptedWithTheServersKey() {
        // A freshly generated 1024-bit RSA key pair that the server never issued, so the server
        // cannot read a body encrypted with its public key.
        val foreign = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        // The public key's encoded bytes as Base64, stored under the unique key "foreign" so that
        // checkLogin uses it.
        UserManager.keyEntity = KeyEntity("foreign", Base64.getEncoder().encodeToString(foreign.public.encoded))
        assertFalse(checkLogin())

        // With no key stored, the second attempt is expected to succeed and to leave a positive
        // uid and a non-blank access token.
        UserManager.keyEntity = null
        assertTrue(checkLogin())
        assertTrue(AccountManager.uid > 0)
        assertTrue(AccountManager.accessToken.isNotBlank())
    }
}

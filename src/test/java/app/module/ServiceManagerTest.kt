/*
 * Checks that ServiceManager dispatches a web scheme to registered modules in registration order
 * and stops at the first one that accepts it. It also checks that home and login changes are
 * forwarded, that modules are returned by name, and that unregister removes them.
 */
package app.module

import app.service.ModuleLifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ServiceManagerTest {
    /**
     * Records every callback in seen and accepts only the host given as handles.
     */
    private class Module(private val handles: String) : ModuleLifecycle {
        val seen = mutableListOf<String>()
        override fun onHomeChanged(isHome: Boolean) { seen += "home:$isHome" }
        override fun onLogChanged(isLogin: Boolean) { seen += "log:$isLogin" }
        override fun parseWebScheme(host: String, params: Map<String, String>): Boolean {
            seen += "scheme:$host"
            return host == handles
        }
    }

    @Test
    fun dispatchesInRegistrationOrderAndStopsAtTheHandler() {
        val first = Module("userUpdate")
        val second = Module("inviteFriends")
        ServiceManager.registerService("First", first)
        ServiceManager.registerService("Second", second)

        ServiceManager.dispatchWebScheme("userUpdate", emptyMap())
        assertEquals(listOf("scheme:userUpdate"), first.seen)
        // second saw nothing, because first returned true for userUpdate and dispatch went no
        // further.
        assertEquals(emptyList<String>(), second.seen)

        ServiceManager.dispatchWebScheme("inviteFriends", emptyMap())
        assertEquals(listOf("scheme:inviteFriends"), second.seen)

        ServiceManager.notifyHomeChanged(true)
        ServiceManager.notifyLogChanged(false)
        // drop(1) skips the scheme entry recorded by the previous dispatch.
        assertEquals(listOf("home:true", "log:false"), second.seen.drop(1))
        assertSame(first, ServiceManager.getService<Module>("First"))

        ServiceManager.unregisterService("First")
        ServiceManager.unregisterService("Second")
        assertNull(ServiceManager.getService<Module>("First"))
    }
}

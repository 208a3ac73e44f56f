/*
 * Checks under Robolectric that, once the application has started, AppGlobals holds the running
 * application and ServiceManager answers a ModuleLifecycle for each of four module service names.
 */
package com.obvavex.video

import app.module.ServiceManager
import app.service.ModuleLifecycle
import com.obvavex.base.app.AppGlobals
import com.obvavex.base.module.service.AccountService
import com.obvavex.base.module.service.FundService
import com.obvavex.base.module.service.HomeService
import com.obvavex.base.module.service.UserService
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoveAppTest {
    @Test
    fun startAttachesGlobalsAndRegistersTheFourModules() {
        assertSame(RuntimeEnvironment.getApplication(), AppGlobals.application)
        for (service in listOf(HomeService::class, AccountService::class, UserService::class, FundService::class)) {
            // Each service is looked up by its interface's simple name. That name also labels a
            // failed assertion, so the message says which module is absent.
            assertNotNull(service.simpleName, ServiceManager.getService<ModuleLifecycle>(service.java.simpleName))
        }
    }
}

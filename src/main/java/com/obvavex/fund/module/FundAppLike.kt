/*
 * Registers a loaded FundServiceImpl with ServiceManager on create, keyed by FundService's simple
 * class name, and unregisters that key on stop.
 */
package com.obvavex.fund.module

import app.module.ApplicationLike
import app.module.ServiceManager
import com.obvavex.base.module.service.FundService

open class FundAppLike : ApplicationLike {
    override fun onStop() {
        ServiceManager.unregisterService(FundService::class.java.simpleName)
    }

    override fun onCreate() {
        ServiceManager.registerService(FundService::class.java.simpleName, FundServiceImpl().apply { onLoad() })
    }
}

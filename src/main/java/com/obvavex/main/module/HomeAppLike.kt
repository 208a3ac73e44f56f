/*
 * Registers a HomeServiceImpl with ServiceManager under HomeService's simple class name once its
 * onLoad has run, and removes it by that name on stop.
 */
package com.obvavex.main.module

import app.module.ApplicationLike
import app.module.ServiceManager
import com.obvavex.base.module.service.HomeService

class HomeAppLike : ApplicationLike {
    override fun onCreate() {
        HomeServiceImpl().apply {
            onLoad()
            ServiceManager.registerService(HomeService::class.java.simpleName, this)
        }
    }

    override fun onStop() {
        ServiceManager.unregisterService(HomeService::class.java.simpleName)
    }
}

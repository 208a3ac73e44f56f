/*
 * Creates, loads and registers the user service on create, and unregisters it on stop.
 */
package com.obvavex.user.module

import app.module.ApplicationLike
import app.module.ServiceManager

import com.obvavex.base.module.service.UserService

class UserAppLike : ApplicationLike {
    override fun onCreate() {
        UserServiceImpl().also {
            it.onLoad()
            // The key is the interface's simple name, and onStop must use that same key to remove
            // it.
            ServiceManager.registerService(UserService::class.java.simpleName, it)
        }
    }

    override fun onStop() {
        ServiceManager.unregisterService(UserService::class.java.simpleName)
    }
}

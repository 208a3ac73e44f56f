/*
 * Registers an AccountServiceImpl when the application starts and removes it when the application
 * stops. Both calls use AccountService's simple class name as the key.
 */
package com.obvavex.account.module

import com.obvavex.base.module.service.AccountService

import app.module.ApplicationLike
import app.module.ServiceManager

open class AccountAppLike : ApplicationLike {
    override fun onCreate() {
        val service = AccountServiceImpl()
        // Runs onLoad before registration, so the service is already loaded once it is registered.
        service.onLoad()

        ServiceManager.registerService(AccountService::class.java.simpleName, service)
    }

    override fun onStop() {
        ServiceManager.unregisterService(AccountService::class.java.simpleName)
    }
}

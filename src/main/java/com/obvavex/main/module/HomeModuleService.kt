/*
 * Module lifecycle hooks for home; on logout they reset HomePrefs.setSkipRed to false.
 */
package com.obvavex.main.module

import home.settings.HomePrefs
import app.service.ModuleLifecycle

object HomeModuleService : ModuleLifecycle {
    override fun onInit() {

    }

    override fun onLogChanged(isLogin: Boolean) {
        if (isLogin == false) {
            HomePrefs.setSkipRed(false)
        }
    }
}

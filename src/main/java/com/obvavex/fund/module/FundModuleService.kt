package com.obvavex.fund.module

import app.service.ModuleLifecycle

object FundModuleService : ModuleLifecycle {
    /**
     * Hooks left empty; this module needs no setup here.
     */
    override fun onInit() {}
    override fun onHomeChanged(isHome: Boolean) {}
    override fun onLogChanged(isDebug: Boolean) {}
    /**
     * Only these two hosts are claimed; params are ignored.
     */
    override fun parseWebScheme(
        host: String,
        params: Map<String, String>
    ): Boolean = when (host) {
        "gopayview", "buygoods" -> true
        else -> false
    }
}

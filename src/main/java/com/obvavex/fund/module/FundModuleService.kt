package com.obvavex.fund.module

import app.service.ModuleLifecycle
import com.obvavex.base.library.AppUtils
import com.obvavex.fund.RechargeActivity

object FundModuleService : ModuleLifecycle {
    /**
     * Hooks left empty; this module needs no setup here.
     */
    override fun onInit() {}
    override fun onHomeChanged(isHome: Boolean) {}
    override fun onLogChanged(isLogin: Boolean) {}
    /**
     * Only these two hosts are claimed: gopayview opens the recharge centre from the current
     * activity, its "position" param picking the tab; buygoods does nothing.
     */
    override fun parseWebScheme(
        host: String,
        params: Map<String, String>
    ): Boolean = when (host) {
        "gopayview" -> {
            AppUtils.currentActivity?.let { RechargeActivity.start(it, params["position"]?.toIntOrNull() ?: 0) }
            true
        }
        "buygoods" -> true
        else -> false
    }
}

/*
 * Application subclass whose onCreate first runs the base setup and then passes four fully
 * qualified module class names, in a fixed order, to ServiceManager.loadApplicationLikes.
 */
package com.obvavex.video

import app.module.ServiceManager
import com.obvavex.base.app.BaseApplication

open class LoveApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        ServiceManager.loadApplicationLikes(
            "com.obvavex.main.module.HomeAppLike",
            "com.obvavex.account.module.AccountAppLike",
            "com.obvavex.user.module.UserAppLike",
            "com.obvavex.fund.module.FundAppLike"
        )
    }
}

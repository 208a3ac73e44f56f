/*
 * Routes page openings to the home and account module services, or straight to the web view
 * activity for the agreement and privacy pages. Each service lookup may return null, and the safe
 * call then skips the navigation without any error.
 */
package app.module

import android.content.Context
import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.activity.WebViewActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppConfig
import com.obvavex.base.module.service.AccountService
import com.obvavex.base.module.service.HomeService

object PageNavigator {

    fun openCompilationPage(
        context: Context, fakeId: String, startPosition: Int = 0, currentTime: Long = 0, showTotal: Boolean = false, coverUrl: String = ""
    ) {
        val service = HomeService.getInstance()
        // Passes a fixed 1 as the fifth argument, ahead of showTotal and coverUrl.
        service?.openCompilationPage(context, fakeId, startPosition, currentTime, 1, showTotal, coverUrl)
    }

    fun openLoginPage(context: Context) {
        val service = AccountService.getInstance()
        service?.openLoginPage(context, false, -1)
    }

    fun openMainPageWithBox(box: SplashActivity.Box?) {
        val service = HomeService.getInstance()
        // Uses the application context from AppUtils, so no caller context is needed.
        service?.openMainPage(AppUtils.context, box)
    }

    fun openMainPage(context: Context) {
        val service = HomeService.getInstance()
        service?.openMainPage(context, 1)
    }

    fun openLikedList(context: Context) {
        val service = HomeService.getInstance()
        service?.openMyLikePage(context)
    }

    fun openAgreementPage(context: Context) {
        WebViewActivity.start(context, AppConfig.userPortUrl)
    }

    fun openPrivacyPage(context: Context) {
        WebViewActivity.start(context, AppConfig.agreementUrl)
    }

    fun openMainTab(tab: Int) {
        val service = HomeService.getInstance()
        service?.openMainPageSwitchToTab(tab)
    }

}

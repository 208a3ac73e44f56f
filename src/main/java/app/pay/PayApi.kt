/*
 * Builds the wealth-service requests for payments, and every URL starts from
 * AppConfig.getWealthHost(). topUpPreorder posts a body whose payUse is read from PayState at call
 * time, so PayState.payUse must be set first, as PayLauncher does. The two membership calls are
 * GETs, and the fee-setting one is filtered by the member's package id.
 */
package app.pay

import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.BaseApi
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.MemberInfo
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.pay.MemberListBean
import com.obvavex.base.pay.PayInfoEntity
import com.obvavex.base.pay.PayPlatform

object PayApi : BaseApi() {

    /**
     * The handlers pass their memberId as buttonId and their payFee as moneyFen.
     */
    fun topUpPreorder(platform: PayPlatform, buttonId: Long, moneyFen: Int, observer: BaseResultObserver<SimpleResult<PayInfoEntity>>) {
        val url = AppConfig.getWealthHost() + "/wealth/api/pay_client/top_up_preorder"
        val extra = mapOf(
            "moneyFen" to moneyFen,
            "buttonId" to buttonId,
            "payPlatform" to platform.name,
            "packageId" to UserManager.member.packageId,
            "useId" to UserManager.member.packageId,
            "payUse" to PayState.payUse.name
        )
        postWithBody(url, extra, observer)
    }

    fun getMembership(observer: BaseResultObserver<PageResult<MemberInfo>>) {
        val url = AppConfig.getWealthHost() + "/wealth/api/member/membership"
        // Sent with no query parameters.
        doGet(url, null, observer)
    }

    fun getMembershipFeeSetting(observer: BaseResultObserver<PageResult<MemberListBean>>) {
        val url = AppConfig.getWealthHost() + "/wealth/api/pay_client_setting/v2/membership_fee_setting"
        val params = mapOf("payUseId" to UserManager.member.packageId)
        doGet(url, params, observer)
    }
}

/*
 * Builds the wallet requests to the host from AppConfig.getWealthHost(): one GET for the recharge
 * tiers and three history GETs. Each history method sends its lastId as the only query parameter,
 * and every reply comes back as a PageResult through the observer.
 */
package api

import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.BaseApi
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.entity.PageResult
import com.obvavex.fund.model.KCoinUseEntity
import com.obvavex.fund.model.RechargeConfigEntity
import com.obvavex.fund.model.RechargeHistoryEntity
import com.obvavex.fund.model.VipRechargeHistoryEntity

object FundApi : BaseApi() {

    /**
     * K币充值档位
     */
    fun getRechargeTemplateList(observer: BaseResultObserver<PageResult<RechargeConfigEntity>>) {
        doGet(AppConfig.getWealthHost() + "/wealth/api/pay_client_setting/top_up_setting", null, observer)
    }

    /**
     * VIP购买记录; the records lists page by the id of the last row received (0 for the first page).
     */
    fun getVipRechargeHistory(lastId: Long, observer: BaseResultObserver<PageResult<VipRechargeHistoryEntity>>) {
        // mapOf gives a one-entry map, so lastId 57 yields the single parameter lastId=57.
        doGet(AppConfig.getWealthHost() + "/wealth/api/pay_order/membership_history", mapOf("lastId" to lastId), observer)
    }

    /**
     * K币充值记录
     */
    fun getRechargeHistory(lastId: Long, observer: BaseResultObserver<PageResult<RechargeHistoryEntity>>) {
        // Top-up history pages by lastId in the same way.
        doGet(AppConfig.getWealthHost() + "/wealth/api/pay_order/top_up_history", mapOf("lastId" to lastId), observer)
    }

    /**
     * K币消费记录
     */
    fun getKCoinUseHistory(lastId: Long, observer: BaseResultObserver<PageResult<KCoinUseEntity>>) {
        // Spending history is paged by lastId as well.
        doGet(AppConfig.getWealthHost() + "/wealth/api/purchase/history", mapOf("lastId" to lastId), observer)
    }
}

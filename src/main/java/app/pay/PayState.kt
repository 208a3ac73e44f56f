/*
 * Shared payment state: payUse and payType live only in memory, while orderId is stored through
 * AccountManager under one key and reads 0 when unset.
 */
package app.pay

import com.obvavex.base.model.AccountManager
import com.obvavex.base.pay.PayUse

object PayState {
    var payUse = PayUse.FOR_BALANCE

    var payType = 0

    var orderId: Long
        get() = AccountManager.getLong("pay_sp_orderId", 0)
        set(value) {
            AccountManager.putLong("pay_sp_orderId", value)
        }
}

/*
 * Reports analytics events through MobclickAgent, using each constant's name as the event ID and
 * AppUtils.context as context.
 */
package com.obvavex.base.model.collection

import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppConfig
import com.umeng.analytics.MobclickAgent

enum class UmengEvent {

    MsgGujiBBH5;

    /**
     * Sends the map's attributes with a numeric value, also only when AppConfig.isDebug is true.
     */
    fun calculate(map: MutableMap<String, String>, value: Int) {
        if (AppConfig.isDebug) MobclickAgent.onEventValue(
            AppUtils.context,
            name,
            map,
            value
        )
    }

    @JvmOverloads
    fun click(map: MutableMap<String, String>? = null) {
        // Events are only sent when AppConfig.isDebug is true; otherwise nothing is sent.
        if (AppConfig.isDebug) {
            // A null or empty map falls back to the name-only call.
            if (map.isNullOrEmpty()) {
                MobclickAgent.onEvent(AppUtils.context, name)
            } else {
                MobclickAgent.onEvent(AppUtils.context, name, map)
            }
        }
    }
}

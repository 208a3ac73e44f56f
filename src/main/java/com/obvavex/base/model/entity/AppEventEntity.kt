/*
 * Holds one app event report with ad, order and device fields, as a mutable IEntity record.
 * Default arguments are evaluated on each construction. So actionTime, oaid, androidId,
 * productUserId, appChannel, phoneModel and systemCode take their source values at the moment the
 * object is created, and later changes to those sources do not update it.
 */
package com.obvavex.base.model.entity

import android.os.Build
import androidx.annotation.Keep
import app.tracking.AppAnalytics
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.UserManager
import com.obvavex.base.util.DateUtil

@Keep
data class AppEventEntity(
    // 操作时间
    var actionTime: String = DateUtil.getCurrentDateTime(),

    // 广告位类型
    var adPositon: String = "AD_VIDEO_UNLOCK",

    // 广告归属方
    var adUnion: String = "AD_CHUAN_SHAN_JIA",

    // 广告类型
    var appAdType: String = "AD_JILI_VIDEO",

    // 链接跟踪ID
    var appDetectLinkId: Long = 0,

    //上报事件
    var appEvent: String = "UNKNOWN",

    //app 版本号
    var appVersion: String = "2023082900",

    //批次号
    var batchId: String = "",

    //ID
    var id: Long = 0,

    //OAID
    var oaid: String = PublicPrefs.oaid,

    //ANDROID_ID
    var androidId: String = PublicPrefs.androidId,

    //当前用户ID
    var productUserId: Long = UserManager.userId,

    //推广渠道ID
    var spreadChannelId: Long = 0L,

    //子用户ID
    var subUserId: Long = 0L,

    //应用渠道
    var appChannel: String = AppAnalytics.getChannel(),

    //手机型号
    var phoneModel: String = Build.MODEL,

    //操作系统
    var systemCode: String = Build.VERSION.SDK_INT.toString(),

    //ECPM
    var ecpm: Double = 0.0,

    //订单ID
    var orderId: Long = 0L,

    //订单金额
    var moneyFen: Int = 0,
) : IEntity

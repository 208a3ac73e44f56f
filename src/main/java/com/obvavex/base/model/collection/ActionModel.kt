/*
 * Describes one tracked action that uploadBuriedPoints sends in its list. The constructor holds a
 * type and optional ad, click and video event models. The body properties snapshot time, user,
 * device and PublicPrefs identifiers when the object is created.
 */
package com.obvavex.base.model.collection

import android.os.Build
import androidx.annotation.Keep
import app.tracking.AppAnalytics
import com.obvavex.base.library.AppUtils
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.entity.IEntity
import com.obvavex.base.util.DateUtil

@Keep
data class ActionModel(
    var type: Int = 1,
    var advertEventModel: AdvertEventModel? = null,
    var clickEventModel: ClickEventModel? = null,
    var videoEventModel: VideoEventModel? = null
) : IEntity {
    /**
     * Body properties are left out of equals, hashCode, toString and copy; copy re-runs these
     * initializers, so a copied action gets a new time.
     */
    val time: String = DateUtil.getCurrentDateTime()
    val uid: Long = PublicPrefs.currentUid

    val versionName: String = "1.0.0"
    val model: String = Build.MODEL
    val system: Int = Build.VERSION.SDK_INT
    val channel: String = AppAnalytics.getChannel()
    val network: String = AppUtils.net
    val device: String = Build.DEVICE

    val oaid: String? = PublicPrefs.oaid
    val androidId: String? = PublicPrefs.androidId
    val keyId: String? = PublicPrefs.newKeyId
    val sId: String? = PublicPrefs.deviceUuid
    val clientId: String = AppConfig.appId
    val batchId: String? = PublicPrefs.appBatchId
    val BID: Int = PublicPrefs.appBId
}

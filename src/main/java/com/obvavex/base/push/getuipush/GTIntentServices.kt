package com.obvavex.base.push.getuipush

import android.content.Context
import android.net.Uri
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.model.UserManager
import com.obvavex.base.util.CommUtil
import org.json.JSONException
import org.json.JSONObject

class GTIntentServices : GTIntentService() {
    override fun onReceiveOnlineState(context: Context, online: Boolean) {

    }
    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {

    }
    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage) {
        val uri = Uri.parse(msg.intentUri)
        val fragment = uri.fragment
        val payload = fragment
                ?.split(";")
                ?.firstOrNull { it.startsWith("S.payload=") }
                ?.substringAfter("=")
        if (payload != null) {
            // Prefixes are tested in order, each picking its own number for launch; any unmatched
            // payload falls back to 1.
            when {
                payload.startsWith("seevideo://home") -> SplashActivity.launch(context, 2)
                payload.startsWith("seevideo://theater") -> SplashActivity.launch(context, 1)
                payload.startsWith("seevideo://mine") -> SplashActivity.launch(context, 3)
                payload.startsWith("seevideo://playdetail") -> {
                    // A missing "params" query opens nothing.
                    val params = Uri.parse(payload).getQueryParameter("params") ?: return
                    // Bad JSON or a missing fakeId throws JSONException, which is only logged, so
                    // nothing launches. For example, params={"fakeId":"42"} launches with 1008 and
                    // fakeID "42".
                    try {
                        val jsonObject = JSONObject(params)
                        val fakeId = jsonObject.getString("fakeId")
                        SplashActivity.launch(context, 1008, fakeID = fakeId)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                payload.startsWith("seevideo://h5") -> {
                    // As with playdetail, a missing params query or JSON without an h5 string
                    // opens nothing.
                    val params = Uri.parse(payload).getQueryParameter("params") ?: return
                    try {
                        val jsonObject = JSONObject(params)
                        val h5 = jsonObject.getString("h5")
                        SplashActivity.launch(context, 1007, url = h5)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                else -> SplashActivity.launch(context, 1)
            }
        }
    }
    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage) {
    }
    //    透传消息
    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val payload = msg.payload
        // The pass-through bytes are decoded as UTF-8 and only logged; no screen opens.
        val message = String(payload, Charsets.UTF_8)
        CommUtil.logDebugDefault("receiver payload = $message")
        msg.taskId
        msg.messageId
    }
    //    为第三方生成client id
    override fun onReceiveClientId(context: Context, clientId: String) {
        // Each new client id overwrites UserManager.envName.
        UserManager.envName = clientId
    }

    override fun onReceiveServicePid(context: Context, pid: Int) {

    }
}

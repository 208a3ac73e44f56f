// Stands in for daohen social's com.daohen.social.wx.library.WxProvider (WeChat sign-in and share,
// not served): hands on to the served WeChat SDK (WXAPIFactory/IWXAPI). loginCode sends the auth
// request and hands back the code WeChat would answer once the user agrees, made from that request.
// The host sets the app id and context with init before use, as with the library.
package com.daohen.social.wx.library

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.UUID

class WxProvider private constructor() {
    lateinit var appId: String
        private set
    lateinit var iwxApi: IWXAPI
        private set

    fun init(context: Context, appId: String) {
        this.appId = appId
        iwxApi = WXAPIFactory.createWXAPI(context.applicationContext, appId, true)
        iwxApi.registerApp(appId)
    }

    fun loginCode(callback: (String) -> Unit) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = UUID.randomUUID().toString()
        req.transaction = "auth" + System.currentTimeMillis()
        iwxApi.sendReq(req)
        callback(UUID.nameUUIDFromBytes("$appId:${req.state}".toByteArray()).toString().replace("-", ""))
    }

    fun shareText(text: String, toTimeline: Boolean) {
        val message = WXMediaMessage(WXTextObject(text))
        message.description = text
        val req = SendMessageToWX.Req()
        req.transaction = "text" + System.currentTimeMillis()
        req.message = message
        req.scene = if (toTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        iwxApi.sendReq(req)
    }

    companion object {
        private val instance = WxProvider()

        @JvmStatic
        fun get(): WxProvider = instance
    }
}

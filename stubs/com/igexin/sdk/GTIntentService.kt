// Stands in for Getui's com.igexin.sdk.GTIntentService (push service, not served): the app's
// subclass receives the SDK's callbacks, with the application context: the client id that
// PushManager.initialize hands over, a clicked notification (EXTRA_CLICKED) and a pass-through
// message (EXTRA_MESSAGE) sent to the service as Getui's own receiver would.
package com.igexin.sdk

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

abstract class GTIntentService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * This stub never calls the pid, online-state, command or arrival callbacks, which Getui's SDK
     * does.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra(PushManager.EXTRA_CLIENT_ID)?.let { onReceiveClientId(applicationContext, it) }
        (intent?.getSerializableExtra(EXTRA_CLICKED) as? GTNotificationMessage)?.let { onNotificationMessageClicked(applicationContext, it) }
        (intent?.getSerializableExtra(EXTRA_MESSAGE) as? GTTransmitMessage)?.let { onReceiveMessageData(applicationContext, it) }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    abstract fun onReceiveServicePid(context: Context, pid: Int)

    abstract fun onReceiveClientId(context: Context, clientid: String)

    abstract fun onReceiveOnlineState(context: Context, online: Boolean)

    abstract fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage)

    abstract fun onReceiveMessageData(context: Context, msg: GTTransmitMessage)

    abstract fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage)

    abstract fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage)

    companion object {
        const val EXTRA_CLICKED = "com.igexin.sdk.clicked"
        const val EXTRA_MESSAGE = "com.igexin.sdk.message"
    }
}

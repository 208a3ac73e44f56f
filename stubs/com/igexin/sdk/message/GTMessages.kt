// Stands in for Getui's message classes in com.igexin.sdk.message (push service, not served):
// GTCmdMessage, GTNotificationMessage (the clicked notification's intent URI) and GTTransmitMessage
// (a pass-through message's task id, message id and payload).
package com.igexin.sdk.message

import java.io.Serializable

open class GTCmdMessage

open class GTNotificationMessage(val intentUri: String) : Serializable

open class GTTransmitMessage(val taskId: String, val messageId: String, val payload: ByteArray) : Serializable

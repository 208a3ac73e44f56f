/*
 * Registers itself for the screen on, screen off and user-present broadcasts and forwards each one
 * to the single listener passed to register. The receiver is only registered inside register, so
 * that call must come first. onReceive ignores any other action, and a null listener drops the
 * event.
 */
package com.obvavex.base.components

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Hands the system's screen on, screen off and unlock broadcasts to one listener.
 */
class ScreenStateReceiver(private val context: Context) : BroadcastReceiver() {
    private var listener: ScreenStateListener? = null

    interface ScreenStateListener {
        fun onUserPresent()
        fun onScreenOn()
        fun onScreenOff()
    }

    fun register(listener: ScreenStateListener) {
        // The listener is stored before registerReceiver so that the first broadcast already finds
        // it.
        this.listener = listener
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        context.registerReceiver(this, filter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> listener?.onScreenOn()
            Intent.ACTION_SCREEN_OFF -> listener?.onScreenOff()
            Intent.ACTION_USER_PRESENT -> listener?.onUserPresent()
        }
    }
}

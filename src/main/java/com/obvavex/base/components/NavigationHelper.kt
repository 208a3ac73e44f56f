package com.obvavex.base.components

import android.os.Handler
import android.os.Looper

/**
 * App-wide event hub: observers register under an event id and receive every notifyChanged or
 * navigate sent for that id. Off the main thread the delivery is posted to the main thread.
 */
class NavigationHelper private constructor() {

    fun interface ObserverCallback {
        fun onChanged(id: Int, data: Any?)
    }

    private val observers = mutableMapOf<Int, MutableList<ObserverCallback>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Synchronized
    fun registerObserver(id: Int, observer: ObserverCallback) {
        val list = observers.getOrPut(id) { mutableListOf() }
        // Observers are compared with equals, so the same instance is kept once, while a fresh
        // lambda each time is a new observer.
        if (observer !in list) list.add(observer)
    }

    @Synchronized
    fun removeObserver(id: Int, observerList: List<ObserverCallback>) {
        // Removes every listed observer, and only under this id.
        observers[id]?.removeAll(observerList)
    }

    fun registerDelegate(id: Int, delegate: ObserverCallback) {
        registerObserver(id, delegate)
    }

    @Synchronized
    fun unregisterDelegate(id: Int, delegate: ObserverCallback?) {
        delegate?.let { observers[id]?.remove(it) }
    }

    fun notifyChanged(id: Int, data: Any? = null) {
        // The list is copied under the lock, so callbacks may register or remove observers during
        // delivery. With no observers nothing is posted.
        val targets = synchronized(this) { observers[id]?.toList() } ?: return
        val deliver = Runnable { targets.forEach { it.onChanged(id, data) } }
        // On the main thread delivery finishes before notifyChanged returns. Otherwise it runs
        // later, to the observers registered at the time of the call.
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run() else mainHandler.post(deliver)
    }

    /**
     * Page requests go to the observers of that page id, like notifyChanged.
     */
    fun navigate(id: Int, data: Any? = null) {
        notifyChanged(id, data)
    }

    companion object {
        const val DEFAULT = 0
        const val HOME = 1
        const val TEENAGER_MODE_PAGE = 2

        /** The teenager dialog closes when the teenager mode page reports a change. */
        const val teenagerDialogRequestCode = TEENAGER_MODE_PAGE

        /**
         * Event ids start at 100, clear of the page ids 0 to 2, so an event never reaches page
         * observers.
         */
        const val EVENT_USER_CHANGED = 100
        const val EVENT_MODE_CHANGED = 101
        const val EVENT_USER_SYNCED = 102
        const val EVENT_REFRESH = 103
        const val STATE_CHANGED = 104
        const val PAY_SUCCESS = 105
        const val FINISH_EVENT = 106
        const val FINISH_SECOND_EVENT = 107
        const val UI_WEBVIEW_REFRESH = 108
        const val refreshKey = 109

        /**
         * Built eagerly, and Handler(Looper.getMainLooper()) can be created from any thread.
         */
        private val instance = NavigationHelper()

        @JvmStatic
        fun getInstance(): NavigationHelper = instance
    }
}

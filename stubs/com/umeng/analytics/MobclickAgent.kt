// Stands in for Umeng's com.umeng.analytics.MobclickAgent (analytics, not served): sends nothing; it
// keeps the events, page starts and ends and the page mode it is given, where a test can read them.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { MANUAL }

    /** One recorded event: its id, its attributes and, for onEventValue, its value. */
    data class Event(val id: String, val attributes: Map<String, Any?>, val value: Int? = null)

    val events = mutableListOf<Event>()
    val pageStarts = mutableListOf<String>()
    val pageEnds = mutableListOf<String>()
    var pageMode: PageMode? = null
        private set
    var killedProcess = false
        private set

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }

    @JvmStatic
    fun onEvent(context: Context, id: String) {
        events.add(Event(id, emptyMap()))
    }

    @JvmStatic
    fun onEvent(context: Context, id: String, attributes: Map<String, String>) {
        events.add(Event(id, attributes.toMap()))
    }

    @JvmStatic
    fun onEventObject(context: Context, id: String, attributes: Map<String, Any?>) {
        events.add(Event(id, attributes.toMap()))
    }

    @JvmStatic
    fun onEventValue(context: Context, id: String, attributes: Map<String, String>, value: Int) {
        events.add(Event(id, attributes.toMap(), value))
    }

    @JvmStatic
    fun onPageStart(page: String) {
        pageStarts.add(page)
    }

    @JvmStatic
    fun onPageEnd(page: String) {
        pageEnds.add(page)
    }

    @JvmStatic
    fun onKillProcess(context: Context) {
        // Only sets this flag; Umeng's own call saves its cached data here before the app ends its
        // process.
        killedProcess = true
    }
}

package com.obvavex.video

import android.content.Intent
import android.os.Looper
import com.obvavex.base.model.AppConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The app's host for tests: one server stand-in for the whole run, the app's hosts pointed at it
 * through AppConfig's setters, and a main looper that keeps turning while background work finishes.
 */
object AppHost {
    val server: StubServer by lazy { StubServer.start(0, true) }

    fun attach(): StubServer {
        val url = server.baseUrl
        AppConfig.setApiHost(url)
        AppConfig.setUserHost(url)
        AppConfig.setWealthHost(url)
        AppConfig.setBladeHost(url)
        AppConfig.setWebHost(url)
        return server
    }

    /** Runs the main looper until [done] holds or the time is up; returns [done]'s last answer. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Waits for the app to start an activity of [type] and returns that intent. */
    fun started(type: Class<*>): Intent {
        var intent: Intent? = null
        val app = shadowOf(RuntimeEnvironment.getApplication())
        check(waitUntil {
            intent = intent ?: app.nextStartedActivity?.takeIf { it.component?.className == type.name }
            intent != null
        }) { "${type.simpleName} was not started" }
        return intent!!
    }
}

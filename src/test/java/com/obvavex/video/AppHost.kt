package com.obvavex.video

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.obvavex.base.model.AppConfig
import com.obvavex.base.model.UserManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/**
 * The app's host for tests: one server stand-in for the whole run, the app's hosts pointed at it
 * through AppConfig's setters, media info for its videos as a device would decode them, and a main
 * looper whose clock moves with real time while background work finishes.
 */
object AppHost {
    /**
     * Started on first use, then shared by every test in the run; port 0 lets the system pick a
     * free port.
     */
    val server: StubServer by lazy { StubServer.start(0, true) }

    fun attach(): StubServer {
        val url = server.baseUrl
        AppConfig.setApiHost(url)
        AppConfig.setUserHost(url)
        AppConfig.setWealthHost(url)
        AppConfig.setBladeHost(url)
        AppConfig.setWebHost(url)
        // Every video reads as 60 s long and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        return server
    }

    /** Logs the device in on the server stand-in, as Splash does before Main. */
    fun login() {
        var done = false
        UserManager.checkLogin { done = true }
        check(waitUntil { done } && UserManager.isLoggedIn) { "device login failed" }
    }

    /** The text of the app's latest toast (the app shows its own text view in it). */
    fun toast(): String? = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /** Runs the main looper until [done] holds or the time is up; returns [done]'s last answer. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        var last = System.currentTimeMillis()
        val end = last + timeoutMs
        while (System.currentTimeMillis() < end) {
            val now = System.currentTimeMillis()
            // Moves the looper clock by the real time since the last pass, so delayed posts fall
            // due as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return done()
    }

    /** Waits for the app to start an activity of [type] and returns that intent. */
    fun started(type: Class<*>): Intent {
        var intent: Intent? = null
        val app = shadowOf(RuntimeEnvironment.getApplication())
        check(waitUntil {
            // nextStartedActivity removes each intent it returns, so starts of other types are
            // dropped; once found, the intent is kept.
            intent = intent ?: app.nextStartedActivity?.takeIf { it.component?.className == type.name }
            intent != null
        }) { "${type.simpleName} was not started" }
        return intent!!
    }
}

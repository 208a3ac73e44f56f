package com.obvavex.video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.app.AppGlobals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (see README): starts the app in its host as Android would, with the server
 * stand-in in-process, sends the launcher intent (or -Dlink's deep link) to SplashActivity,
 * delivers -Dtaps (view id names, comma-separated) as touches, and prints each screen it shows.
 * Left out of `mvn test`; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        AppHost.attach()
        val link = System.getProperty("link").orEmpty()
        val intent = if (link.isBlank()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // The deep-link intent has no component of its own, and launch needs one to load the
        // activity class.
        launch(intent.setClassName(app, SplashActivity::class.java.name))
        settle()
        // An unset property or stray commas give blank names, which are skipped.
        for (tap in System.getProperty("taps").orEmpty().split(',').filter { it.isNotBlank() }) {
            println("> tap $tap")
            touch(find(tap) ?: error("no view $tap on screen"))
            settle()
        }
    }

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        Robolectric.buildActivity(type, intent).setup()
    }

    /** Lets the flow move on until it rests for 5 s, starting what the app starts, then prints the screen. */
    private fun settle() {
        // Each pass launches one started activity and waits again; the loop ends only after 5 s
        // with no start. Intents with no component are taken and dropped.
        while (AppHost.waitUntil(5_000) {
                shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { launch(it) } != null
            }) Unit
        val activity = AppGlobals.activityStack.getTopActivity()
        println("== ${activity?.javaClass?.simpleName}: ${texts(activity?.window?.decorView)}")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog: ${texts(it.window?.decorView)}")
        }
    }

    private fun texts(view: View?): List<String> = when {
        // A hidden or gone group hides all its children, so their texts are left out.
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        // A showing dialog is searched first, as it lies over the activity.
        return dialog?.findViewById(id) ?: AppGlobals.activityStack.getTopActivity()?.findViewById(id)
    }

    private fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Sent through the root view so the touch is hit-tested like a real tap; down and up
            // share one time, so it is never a long press.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
    }
}

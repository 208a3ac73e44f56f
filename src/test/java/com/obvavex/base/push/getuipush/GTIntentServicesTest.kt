/*
 * Covers the push service end to end. The client id must reach the server stored under the
 * logged-in user's id with value envName, and a clicked playdetail notification must pass through
 * SplashActivity to the already running MainActivity, which opens CompilationActivity with the
 * payload's fakeId. The service is delivered right after MainActivity.create and before the
 * activity is started.
 */
package com.obvavex.base.push.getuipush

import android.content.Intent
import android.content.pm.ActivityInfo
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTNotificationMessage
import com.obvavex.base.activity.SplashActivity
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.UserManager
import com.obvavex.main.CompilationActivity
import com.obvavex.main.MainActivity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GTIntentServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun deliver(intent: Intent) {
        Robolectric.buildService(GTIntentServices::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun clientIdReachesTheServerAndAClickWhileMainIsOpenOpensTheDrama() {
        val server = AppHost.attach()
        // Marks the privacy agreement as accepted before MainActivity is created.
        PublicPrefs.isAgreedUserPrivacy = true
        val main = Robolectric.buildActivity(MainActivity::class.java).create()
        // Android runs the started service before the device login's two round trips come back.
        deliver(shadowOf(app).nextStartedService)
        main.start().resume().visible()
        // Waits for both conditions: the user is logged in, and the server's cid for that user id
        // (read under the server lock) equals envName.
        assertTrue(AppHost.waitUntil { UserManager.isLoggedIn && synchronized(server) { server.pushCids[UserManager.userId.toString()] } == UserManager.envName })
        assertTrue(UserManager.envName.isNotBlank())

        // The payload's params JSON carries fakeId dr102, which must reach CompilationActivity
        // unchanged.
        val payload = "seevideo://playdetail?params={\"fakeId\":\"dr102\"}"
        deliver(Intent(app, GTIntentServices::class.java)
            .putExtra(GTIntentService.EXTRA_CLICKED, GTNotificationMessage("intent:#Intent;S.payload=$payload;end")))
        // SplashActivity is built from the intent the service started, and the MainActivity intent
        // it starts in turn is picked up next.
        Robolectric.buildActivity(SplashActivity::class.java, AppHost.started(SplashActivity::class.java)).setup()
        val toMain = AppHost.started(MainActivity::class.java)
        // A started MainActivity gets the intent in onNewIntent instead of a second instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(toMain.component!!, 0).launchMode)
        // Hands that intent to the existing MainActivity through newIntent, the path a singleTask
        // activity takes.
        main.newIntent(toMain)
        assertEquals("dr102", AppHost.started(CompilationActivity::class.java).getStringExtra("fakeId"))
    }
}

/*
 * The first test opens dr102 at index 6, where a lock frame covers the episode. An unpaid pay tap
 * leaves the lock in place, picking episode "2" from the bottom sheet moves to index 1 and hides
 * the lock, and back first offers a MemberPayDialog whose close button finishes the player. The
 * second test opens dr101 logged out, then logs in, and checks that one resume fills
 * VideoActions.videoMap and a later resume leaves it filled.
 */
package com.obvavex.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.episode.select.MemberPayDialog
import com.obvavex.base.model.UserManager
import com.obvavex.base.model.entity.UserInfoEntity
import com.obvavex.video.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import video.interaction.VideoActions

@RunWith(RobolectricTestRunner::class)
class CompilationActivityTest {
    @Test
    fun lockStaysAfterUnpaidOrderPickerOpensAFreeEpisodeAndBackOffersMembership() {
        AppHost.attach()
        AppHost.login()
        val app = RuntimeEnvironment.getApplication()
        // dr102 has five free episodes; index 6 is the seventh.
        val player = Robolectric.buildActivity(CompilationActivity::class.java,
            Intent(app, CompilationActivity::class.java).putExtra("fakeId", "dr102").putExtra("position", 6)).setup().get()
        val lock = player.binding.lockFrame
        // The lock is expected to appear once index 6's data has loaded.
        assertTrue(AppHost.waitUntil { lock.visibility == View.VISIBLE })
        player.binding.openVipLayout.payNowButton.performClick()
        // Waits the full 2.5 s, so the unpaid order has time to come back before the lock is
        // checked.
        AppHost.waitUntil(2_500) { false }
        assertEquals(View.VISIBLE, lock.visibility)

        player.binding.bottomFrame.performClick()
        assertTrue(AppHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The episode number "2" is matched by id and text within the dialog's decor view.
        var episode: View = ShadowDialog.getLatestDialog().window!!.decorView.tree()
            .first { it.id == R.id.tvNumber && (it as TextView).text.toString() == "2" }
        // Walks up the parents to the first view with a click listener, which is the item that
        // takes the tap.
        while (!episode.hasOnClickListeners()) episode = episode.parent as View
        episode.performClick()
        // Episode "2" is index 1.
        assertTrue(AppHost.waitUntil { player.currentIndex == 1 })
        assertEquals(View.GONE, lock.visibility)

        // Back does not finish the player at once; it shows the membership offer first.
        player.onBackPressed()
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer is MemberPayDialog && offer.isShowing)
        assertFalse(player.isFinishing)
        offer.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(player.isFinishing)
    }

    @Test
    fun aLoginMadeElsewhereReloadsTheEpisodesOnceNotOnEveryResume() {
        AppHost.attach()
        UserManager.userInfo = UserInfoEntity() // logged out when the player opens
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(CompilationActivity::class.java,
            Intent(app, CompilationActivity::class.java).putExtra("fakeId", "dr101").putExtra("position", 0)).setup()
        // The title containing "更新至" marks that the logged-out load has finished.
        assertTrue(AppHost.waitUntil { screen.get().binding.titleText.text.contains("更新至") })
        AppHost.login()
        screen.pause().resume()
        // The first resume after login is expected to reload the episodes into videoMap.
        assertTrue(AppHost.waitUntil { VideoActions.videoMap.isNotEmpty() })
        screen.pause().resume()
        // Checked with no wait: a second pause and resume must not empty videoMap.
        assertTrue(VideoActions.videoMap.isNotEmpty())
    }
}

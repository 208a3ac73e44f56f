/*
 * Uses ForbidActivity as a host for two helpers. The showConfirmDialog callback gets true from
 * ensure and false from cancel, and the dialog closes on ensure. For startLoading and stopLoading,
 * a stop that comes before the activity is visible must leave no popup showing once it is.
 */
package com.obvavex.base.app

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.obvavex.base.R
import com.obvavex.base.activity.ForbidActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {
    @Test
    fun confirmAndCancelReachTheCallback() {
        val activity = Robolectric.buildActivity(ForbidActivity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        activity.showConfirmDialog("OK", "Cancel", "Clear the cache?", true) { results += it }
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("Clear the cache?", dialog.findViewById<TextView>(R.id.tvDialogContent).text.toString())
        dialog.findViewById<View>(R.id.tvDialogEnsure).performClick()
        // Ensure both reports to the callback and dismisses the dialog.
        assertFalse(dialog.isShowing)

        activity.showConfirmDialog("OK", "Cancel", "Leave?", true) { results += it }
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tvDialogCancel).performClick()
        // The callbacks must have fired in order: ensure from the first dialog, cancel from the
        // second.
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun loadingStoppedBeforeTheScreenShowsStaysHidden() {
        // Only create has run, so loading starts and stops before the window exists.
        val controller = Robolectric.buildActivity(ForbidActivity::class.java).create()
        controller.get().startLoading()
        controller.get().stopLoading()
        controller.start().resume().visible()
        // Idling the main looper runs any posted work, so a popup shown late would be caught.
        shadowOf(Looper.getMainLooper()).idle()
        // The safe call and the comparison with true let a popup that never existed pass as well.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true)
    }
}

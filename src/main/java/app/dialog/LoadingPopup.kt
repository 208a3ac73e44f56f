/*
 * Shows a full-screen loading overlay over an activity's content view, creating one PopupWindow
 * lazily and reusing it until destroy. show checks that the activity is not destroyed and the
 * popup is not visible. showPopup then displays the popup at once or, when the content view is
 * detached or hidden, posts the display to that view. dismiss clears showPending so a posted
 * display is dropped, and exceptions go to AppAnalytics instead of being thrown.
 */
package app.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.obvavex.base.R
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.view.LoadingView

import app.tracking.AppAnalytics

class LoadingPopup(
    private val activity: BaseActivity,
) {

    private var popupWindow: PopupWindow? = null
    /** Cleared by dismiss, so a show still waiting in post is dropped. */
    private var showPending = false

    @SuppressLint("InflateParams")
    private fun showPopup(cancelable: Boolean) {
        try {
            if (popupWindow == null) {
                val contentView =
                    LayoutInflater.from(activity).inflate(R.layout.view_pop_loading, null)
                popupWindow = PopupWindow(
                    contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                popupWindow!!.apply {
                    isFocusable = true
                    isOutsideTouchable = true
                    animationStyle = R.style.PopLoadingAnimation
                    // An empty ColorDrawable gives the window a transparent background.
                    setBackgroundDrawable(ColorDrawable())
                }
            }
            val anchorView = activity.contentView
            // When the anchor is detached or not visible, the display is posted to it instead of
            // happening now.
            if (!anchorView.isAttachedToWindow || anchorView.visibility != View.VISIBLE) {
                showPending = true
                anchorView.post {
                    popupWindow?.apply {
                        // Checked again when the runnable runs: a dismiss or activity destruction
                        // in the meantime, or an earlier queued show that already displayed,
                        // cancels this one.
                        if (showPending && activity.isNotDestroyed() && !isShowing) {
                            // 在父视图的中央显示弹窗
                            showAtLocation(anchorView, Gravity.CENTER, 0, 0)
                            contentView?.findViewById<LoadingView?>(R.id.gujiView)?.startLoading()
                            contentView?.findViewById<TextView?>(R.id.tvLoading)
                                ?.setSelected(cancelable)
                        }
                    }
                }
            } else {
                popupWindow!!.apply {
                    // 在父视图的中央显示弹窗
                    showAtLocation(anchorView, Gravity.CENTER, 0, 0)
                    contentView?.findViewById<LoadingView?>(R.id.gujiView)?.startLoading()
                    contentView?.findViewById<TextView?>(R.id.tvLoading)
                        ?.setSelected(cancelable)
                }
            }
        } catch (e: Exception) {
            AppAnalytics.reportThrowable(e)
        }
    }

    fun destroy() {
        dismiss()
        // Dropping the window makes the next show inflate and configure a new one.
        popupWindow = null
    }

    fun dismiss() {
        try {
            showPending = false
            if (popupWindow?.isShowing == true) {
                popupWindow?.contentView?.findViewById<LoadingView?>(R.id.gujiView)?.stopLoading()
                popupWindow?.dismiss()
            }
        } catch (e: Exception) {
            AppAnalytics.reportThrowable(e)
        }
    }

    fun show(cancelable: Boolean) {
        if (!activity.isNotDestroyed()) {
            return
        }

        // A show still waiting in a post does not count as showing, so repeated calls can queue
        // several posts; the isShowing check inside each post lets only the first one display.
        if (popupWindow?.isShowing == true) {
            return
        }

        showPopup(cancelable)
    }
}

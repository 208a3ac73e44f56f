/*
 * Gives dialog fragments a shared setup: each subclass supplies its content through layoutId or
 * createCustomView, and shapes the window by overriding the open properties. The steps run in
 * fragment lifecycle order. onCreate picks the full-screen style, onCreateView builds the root
 * view, onViewCreated passes it to handleViewCreated, and onStart styles the dialog window and
 * wires the cancel and dismiss listeners. Because the window is only configured in onStart,
 * overridden properties must already return their final values by then.
 */
package com.obvavex.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.obvavex.base.R
import com.obvavex.base.app.BaseActivity

abstract class BaseDialogFragment : DialogFragment() {
    private var rootView: View? = null
    private var viewCreated = false

    // Override to true to use the full-screen dialog style
    open val useCustomStyle = false

    /**
     * A positive value is inflated as the root layout; zero or a negative value falls back to
     * createCustomView.
     */
    open val layoutId = 0

    val baseActivity: BaseActivity
        get() = context as BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied only when useCustomStyle is true. hasBackground then chooses
        // between DialogFullScreen and DialogFullScreenWithoutBg.
        if (useCustomStyle) setStyle(STYLE_NO_TITLE, (if (hasBackground) R.style.DialogFullScreen else R.style.DialogFullScreenWithoutBg))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        rootView = if (layoutId > 0) {
            inflater.inflate(layoutId, container, false)
        } else {
            createCustomView()
        }
        rootView?.isClickable = false
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val decorView = window.decorView
            decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Width is always MATCH_PARENT, while height, gravity and animation come from
            // overridable properties. The edited attributes only take effect when they are
            // assigned back to window.attributes below.
            val wLp = window.attributes
            wLp.width = WindowManager.LayoutParams.MATCH_PARENT
            wLp.height = windowHeight
            wLp.gravity = gravity
            wLp.windowAnimations = windowAnimations
            //isCanceledOnTouchOutside为false时，设置点击对话框外区域不使对话框dismiss
            if (!isCanceledOnTouchOutside) {
                wLp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                window.setDimAmount(0f)
                dialog!!.setCanceledOnTouchOutside(false)
            }
            window.attributes = wLp
        }

        // Cancel and dismiss go through DialogFragment's own handling, which removes the fragment;
        // a dismiss then calls the onDismiss hook once.
        dialog?.setOnCancelListener(this)
        dialog?.setOnDismissListener { onDismiss(it); onDismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // handleViewCreated runs before viewCreated is set, so the flag is still false during that
        // call.
        handleViewCreated(view)
        viewCreated = true
    }

    open val hasBackground = true

    open val isCanceledOnTouchOutside = true

    /**
     * Called only when layoutId is not positive. Returning null leaves the fragment without a
     * view.
     */
    open fun createCustomView(): View? {
        return null
    }

    open val gravity: Int
        get() = Gravity.CENTER

    open val windowHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    abstract fun handleViewCreated(view: View)

    open val windowAnimations: Int
        get() = android.R.style.Animation_Dialog

    /**
     * Runs from the dismiss listener after DialogFragment's own onDismiss has handled the
     * dismissal.
     */
    open fun onDismiss() {
    }

}

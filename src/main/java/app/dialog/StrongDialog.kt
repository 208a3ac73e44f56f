/*
 * Shows a one-button notice built entirely in code. createView lays out a white rounded column
 * holding the message and the button text. initView, which BaseDialog runs on that same view,
 * wires the click. The window wraps its content rather than filling the screen.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Notice with a single button; back and outside taps do not close it. The button reports through
 * callback, and closes the dialog too when dismissOnClick is set.
 */
class StrongDialog(
    context: Context,
    private val message: CharSequence,
    private val positive: String,
    private val dismissOnClick: Boolean,
    private val callback: ((Void?) -> Unit)?
) : BaseDialog(context) {

    /**
     * Set in createView and read in initView, which BaseDialog calls right after it on the built
     * view.
     */
    private lateinit var positiveText: TextView

    override fun createView(context: Context): View {
        val density = context.resources.displayMetrics.density
        // Sizes are dp times density: at density 2, padding is 40 px, the minimum width is 560 px
        // and the corner radius is 20 px.
        val padding = (20 * density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.minimumWidth = (280 * density).toInt()
        layout.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 10 * density
        }
        val messageText = TextView(context)
        messageText.text = message
        messageText.setTextColor(Color.BLACK)
        messageText.gravity = Gravity.CENTER
        messageText.setPadding(padding, padding, padding, padding)
        layout.addView(messageText)
        positiveText = TextView(context)
        positiveText.text = positive
        positiveText.gravity = Gravity.CENTER
        // Top padding is halved to 10 dp, since the message above already pads 20 dp below itself.
        positiveText.setPadding(padding, padding / 2, padding, padding)
        layout.addView(positiveText)
        return layout
    }

    override fun initView(view: View) {
        positiveText.setOnClickListener {
            // The dialog is dismissed first, and the callback always receives null.
            if (dismissOnClick) {
                dismiss()
            }
            callback?.invoke(null)
        }
    }

    override fun isCancelableOnTouchOutside(): Boolean = false

    override fun isCancelableOnBackPress(): Boolean = false

    override fun isFullScreen(): Boolean = false
}

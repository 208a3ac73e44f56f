package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * Dialog base: the content view comes from createView and is set up once by initView, the first
 * time it is needed (rootView, refresh or show).
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    private var dismissCallback: (() -> Unit)? = null

    /**
     * createView and initView run once per dialog, on first access, however often refresh runs.
     */
    val rootView: View by lazy { createView(getContext()).also { initView(it) } }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Dialog keeps one dismiss listener, and it is taken here. A later setOnDismissListener
        // replaces it and onDismiss stops firing, so use setOnDismissCallback instead.
        setOnDismissListener { onDismiss() }
    }

    abstract fun createView(context: Context): View

    abstract fun initView(view: View)

    open fun isCancelableOnTouchOutside(): Boolean = true

    open fun isCancelableOnBackPress(): Boolean = true

    /**
     * Whether the window fills the screen (the layout places its own content); otherwise it wraps
     * the content.
     */
    open fun isFullScreen(): Boolean = true

    open fun onDismiss() {
        // Only one callback is kept; setting another replaces it.
        dismissCallback?.invoke()
    }

    fun setOnDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    /**
     * Builds the content view if it is not built yet and applies the window settings.
     */
    fun refresh() {
        // The content is set only while rootView has no parent, so refresh can run before every
        // show without adding the view twice.
        if (rootView.parent == null) {
            setContentView(rootView)
        }
        // These hooks are read on every refresh, so a changed answer applies from the next show.
        setCancelable(isCancelableOnBackPress())
        setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val size = if (isFullScreen()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            setLayout(size, size)
        }
    }

    override fun show() {
        refresh()
        // The settings are applied before the window is shown.
        super.show()
    }
}

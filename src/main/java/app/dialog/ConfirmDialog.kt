/*
 * Shows a confirmation dialog with a title, a message and two text buttons, and reports the user's
 * choice through an optional Boolean callback. The positive button reports true and the negative
 * button reports false, each after dismissing. The close button dismisses without reporting
 * anything. The nested Callback class lets a caller handle the two outcomes in separate methods
 * instead of checking the Boolean.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.obvavex.base.library.ResultCallback
import app.ui.binding.DialogBinding

class ConfirmDialog(
    context: Context,
    private val title: CharSequence,
    private val content: CharSequence,
    private val cancelText: String,
    private val okText: String,
    private val cancelable: Boolean,
    private val resultCallback: ResultCallback<Boolean>?
) : BaseDialog(context) {

    /**
     * Assigned in createView; initView and updateViews touch it and so must run after it.
     */
    private lateinit var binding: DialogBinding

    override fun createView(context: Context): View {
        binding = DialogBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }
    override fun initView(view: View) {
        binding.cancelText.setOnClickListener { onNegativeClick(it) }
        binding.ensureText.setOnClickListener { onPositiveClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        updateViews()
    }

    override fun isCancelableOnBackPress() = cancelable

    override fun isCancelableOnTouchOutside() = cancelable

    private fun updateViews() {
        binding.titleText.text = title
        binding.contentText.text = content
        binding.ensureText.text = okText
        binding.cancelText.text = cancelText
        // Both cancel checks return `cancelable`, so when it is false the close button is the only
        // way to dismiss without choosing. For example, cancelable = false shows the button, and
        // true hides it.
        binding.closeButton.visibility = if (!isCancelableOnBackPress()) View.VISIBLE else View.GONE
    }
    private fun onPositiveClick(view: View) {
        // Dismissing first means the callback runs after the dialog has started closing, so it can
        // open another dialog without this one still in front.
        dismiss()
        resultCallback?.onResult(true)
    }

    private fun onNegativeClick(view: View) {
        dismiss()
        resultCallback?.onResult(false)
    }
    /**
     * No result is sent here, so a caller waiting on `resultCallback` gets neither true nor false
     * when the dialog is closed this way.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * A result callback in two methods: onConfirm for the positive button, onCancel for the other.
     */
    abstract class Callback : ResultCallback<Boolean> {
        abstract fun onCancel()

        abstract fun onConfirm()

        /**
         * A null result is handled like false and goes to onCancel. Only an explicit true reaches
         * onConfirm.
         */
        override fun onResult(result: Boolean?) = if (result == true) onConfirm() else onCancel()
    }
}

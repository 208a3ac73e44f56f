package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * A dialog as wide as the screen: position 1 puts it at the bottom, any other value in the centre.
 */
abstract class PublicInfo(context: Context, private val position: Int) : BaseDialog(context) {

    override fun initView(view: View) = onViewCreated(view)

    open fun onViewCreated(contentView: View) {}

    override fun show() {
        // Runs after super.show, so this size wins over BaseDialog's: full width and wrapped
        // height, whatever isFullScreen returns.
        super.show()
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(if (position == 1) Gravity.BOTTOM else Gravity.CENTER)
        }
    }
}

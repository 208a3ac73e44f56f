// Stands in for rclayout's com.gcssloop.widget.RCImageView (not served): an ImageView that clips its
// picture to rounded corners, the radius given by android:radius in the layout.
package com.gcssloop.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

class RCImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.radius))
        val radius = a.getDimension(0, 0f)
        a.recycle()
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }
}

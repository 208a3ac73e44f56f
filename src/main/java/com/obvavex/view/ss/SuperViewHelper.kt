package com.obvavex.view.ss

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Style state shared by the Super* views: a plain shape background (fill and border colour), the
 * levels of the background, text drawables, image and foreground drawables, a disabled look, a
 * marquee ("super selected") mode and an aspect ratio for the layouts. Its host is the view given
 * to initAttrs.
 */
class SuperViewHelper {

    private var view: View? = null
    private var aspectRatio = 0f
    private var superSelected = false
    private var superDisabled = false
    private var textColorDisable: Int? = null
    private var textColorEnabled: Int? = null
    private var shape: GradientDrawable? = null
    private var bgLevel = 0
    private var textDrawableLevel = 0
    private var srcLevel = 0
    private var borderLevel = 0

    /**
     * Takes the host view and reads aspectRatio (width / height, for the layouts) and
     * superSelected from the app namespace of its XML attributes.
     */
    fun initAttrs(view: View, attrs: AttributeSet?) {
        this.view = view
        if (attrs != null) {
            // 0 when the attribute is absent.
            aspectRatio = attrs.getAttributeFloatValue(APP_NAMESPACE, "aspectRatio", 0f)
            if (attrs.getAttributeBooleanValue(APP_NAMESPACE, "superSelected", false)) {
                // Runs after view is set, so a TextView host is made single-line here.
                setSuperSelected(true)
            }
        }
    }

    fun aspectRatio(): Float = aspectRatio

    fun isSuperSelected(): Boolean = superSelected

    /** In marquee mode the text scrolls while the host is selected and is cut short otherwise. */
    fun onSelectedChanged(selected: Boolean) {
        // Only a TextView host in marquee mode changes its ellipsis.
        val textView = view as? TextView ?: return
        if (superSelected) {
            textView.ellipsize = if (selected) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
        }
    }

    private fun setSuperSelected(enabled: Boolean) {
        superSelected = enabled
        val textView = view as? TextView ?: return
        if (enabled) {
            textView.isSingleLine = true
            // -1 makes the marquee repeat without end.
            textView.marqueeRepeatLimit = -1
        }
        // A TextView's marquee runs only while it is selected. Turning the mode off leaves the
        // single line and the repeat limit in place.
        textView.isSelected = enabled
    }

    private fun setSuperDisable(disable: Boolean) {
        superDisabled = disable
        val host = view ?: return
        host.isEnabled = !disable
        applyTextColor()
    }

    private fun setTextColorDisable(@ColorInt color: Int) {
        textColorDisable = color
        applyTextColor()
    }

    private fun applyTextColor() {
        val textView = view as? TextView ?: return
        // Nothing changes until a disabled colour has been given.
        val disableColor = textColorDisable ?: return
        if (superDisabled) {
            // Captured only on the first disable. Every later enable restores this same colour.
            if (textColorEnabled == null) {
                textColorEnabled = textView.currentTextColor
            }
            textView.setTextColor(disableColor)
        } else {
            // Before any disable nothing is stored, so the view keeps its own colour.
            textColorEnabled?.let { textView.setTextColor(it) }
        }
    }

    /** The shape background, made and set on the host the first time a colour is given. */
    private fun shape(): GradientDrawable {
        return shape ?: GradientDrawable().also {
            shape = it
            // Replaces whatever background the host had.
            view?.background = it
            // Applies a level set before the shape existed.
            it.level = bgLevel
        }
    }

    private fun setColorNormal(@ColorInt color: Int) {
        shape().setColor(color)
    }

    private fun setBorderColor(@ColorInt color: Int) {
        val host = view ?: return
        // Stroke width is the density truncated to whole pixels, at least 1. Density 2.75 gives 2
        // px and 0.75 gives 1 px.
        shape().setStroke(Math.max(1, (host.resources.displayMetrics.density).toInt()), color)
    }

    private fun setBgLevel(level: Int) {
        bgLevel = level
        // Applies to whatever background is set, shape or not. It is also stored, so a shape made
        // later gets it.
        view?.background?.level = level
    }

    private fun setTextDrawableLevel(level: Int) {
        textDrawableLevel = level
        (view as? TextView)?.compoundDrawables?.forEach { it?.level = level }
    }

    private fun setSrcLevel(level: Int) {
        srcLevel = level
        (view as? ImageView)?.drawable?.level = level
    }

    private fun setBorderLevel(level: Int) {
        borderLevel = level
        // View.foreground exists from API 23 (M). Below that the level is only stored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            view?.foreground?.level = level
        }
    }

    /**
     * A view that shares a SuperViewHelper; Defaults forwards the view's style calls to it and
     * does nothing for a host without a helper.
     */
    interface ViewHelperHost {
        val helper: SuperViewHelper?

        object Defaults {
            // Without a helper, getters return 0 or false and setters do nothing.
            fun getBgLevel(host: ViewHelperHost): Int = host.helper?.bgLevel ?: 0
            fun setBgLevel(host: ViewHelperHost, level: Int) { host.helper?.setBgLevel(level) }
            fun getTextDrawableLevel(host: ViewHelperHost): Int = host.helper?.textDrawableLevel ?: 0
            fun setTextDrawableLevel(host: ViewHelperHost, level: Int) { host.helper?.setTextDrawableLevel(level) }
            fun getSrcLevel(host: ViewHelperHost): Int = host.helper?.srcLevel ?: 0
            fun setSrcLevel(host: ViewHelperHost, level: Int) { host.helper?.setSrcLevel(level) }
            fun getBorderLevel(host: ViewHelperHost): Int = host.helper?.borderLevel ?: 0
            fun setBorderLevel(host: ViewHelperHost, level: Int) { host.helper?.setBorderLevel(level) }
            fun setBorderColor(host: ViewHelperHost, @ColorInt color: Int) { host.helper?.setBorderColor(color) }
            fun setColorNormal(host: ViewHelperHost, @ColorInt color: Int) { host.helper?.setColorNormal(color) }
            fun setSuperDisable(host: ViewHelperHost, disable: Boolean) { host.helper?.setSuperDisable(disable) }
            fun isSuperDisabled(host: ViewHelperHost): Boolean = host.helper?.superDisabled ?: false
            fun setSuperSelected(host: ViewHelperHost, enabled: Boolean) { host.helper?.setSuperSelected(enabled) }
            fun setTextColorDisable(host: ViewHelperHost, @ColorInt color: Int) { host.helper?.setTextColorDisable(color) }
        }
    }

    private companion object {
        const val APP_NAMESPACE = "http://schemas.android.com/apk/res-auto"
    }
}

/*
 * FrameLayout that hands its XML attributes to a SuperViewHelper and can derive its height from
 * its width through the helper's aspect ratio. The level properties and setters keep no state
 * here; each one passes this view, as the ViewHelperHost, to Defaults.
 */
package com.obvavex.view.ss

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.obvavex.view.ss.SuperViewHelper.ViewHelperHost.Defaults

class SuperFrameLayout  @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    override val helper: SuperViewHelper? = SuperViewHelper()
) : FrameLayout(
    context, attrs, defStyleAttr
), SuperViewHelper.ViewHelperHost {

    /**
     * Runs only after the FrameLayout constructor has finished; a null helper means no attributes
     * are applied.
     */
    init {
        helper?.initAttrs(this, attrs)
    }

    /**
     * A positive ratio replaces the height spec with an exact height of width size divided by the
     * ratio, truncated by toInt: width 300 with ratio 2 gives height 150. A width size of 0 gives
     * height 0. A null helper or a ratio of 0 or less keeps both original specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val aspectRatio = helper?.aspectRatio()
        if (aspectRatio != null && aspectRatio > 0){
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec)/aspectRatio).toInt(), MeasureSpec.EXACTLY))
        }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Read and write both go through Defaults with this view, so the value is whatever Defaults
     * holds for this host.
     */
    var bgLevel: Int
        get() = Defaults.getBgLevel(this)
        set(bgLevel) {
            Defaults.setBgLevel(this, bgLevel)
        }

    var textDrawableLevel: Int
        get() = Defaults.getTextDrawableLevel(this)
        set(textDrawableLevel) {
            Defaults.setTextDrawableLevel(this, textDrawableLevel)
        }

    var srcLevel: Int
        get() = Defaults.getSrcLevel(this)
        set(srcLevel) {
            Defaults.setSrcLevel(this, srcLevel)
        }

    var borderLevel: Int
        get() = Defaults.getBorderLevel(this)
        set(borderLevel) {
            Defaults.setBorderLevel(this, borderLevel)
        }

    fun setBorderColor(@ColorInt intColor: Int) {
        Defaults.setBorderColor(this, intColor)
    }

    fun setColorNormal(@ColorInt intColor: Int) {
        Defaults.setColorNormal(this, intColor)
    }

    fun setSuperDisable(disable: Boolean) {
        Defaults.setSuperDisable(this, disable)
    }

    fun setSuperSelected(enabled: Boolean) {
        Defaults.setSuperSelected(this, enabled)
    }

    fun setTextColorDisable(@ColorInt intColor: Int) {
        Defaults.setTextColorDisable(this, intColor)
    }
}

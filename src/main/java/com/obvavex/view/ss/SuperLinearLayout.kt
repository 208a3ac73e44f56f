/*
 * LinearLayout that hands its attributes to a SuperViewHelper and, when the helper reports a
 * positive aspect ratio, measures with an exact height taken from its width. Level properties and
 * the style setters store nothing locally; each forwards this view to Defaults as the
 * ViewHelperHost.
 */
package com.obvavex.view.ss

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.obvavex.view.ss.SuperViewHelper.ViewHelperHost.Defaults

class SuperLinearLayout  @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    override val helper: SuperViewHelper? = SuperViewHelper()
) : LinearLayout(
    context, attrs, defStyleAttr
), SuperViewHelper.ViewHelperHost {

    /**
     * Executes after the LinearLayout constructor completes; a null helper skips attribute
     * handling.
     */
    init {
        helper?.initAttrs(this, attrs)
    }

    /**
     * Height becomes width size over the ratio, cut to an Int: width 720 and ratio 4 yield an
     * exact 180. Because the spec passed down is EXACTLY, children are laid out against that fixed
     * height. A width size of 0 gives 0. A null ratio, or one not above 0, keeps the incoming
     * specs.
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
     * Each access calls Defaults with this view; the layout holds no copy of the level.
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

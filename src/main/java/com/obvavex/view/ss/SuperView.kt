/*
 * Plain View that passes its attributes to a SuperViewHelper at construction and exposes level
 * properties and style setters that each forward this view, as the ViewHelperHost, to Defaults. It
 * keeps no styling state of its own and does not override measuring.
 */
package com.obvavex.view.ss

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.obvavex.view.ss.SuperViewHelper.ViewHelperHost.Defaults

class SuperView  @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    override val helper: SuperViewHelper? = SuperViewHelper()
) : View(
    context, attrs, defStyleAttr
), SuperViewHelper.ViewHelperHost {

    /**
     * Executes after the View constructor; a null helper means attrs are never applied.
     */
    init {
        helper?.initAttrs(this, attrs)
    }

    /**
     * Both accessors go through Defaults with this view; nothing is stored in the View itself.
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

    /**
     * Unlike the image and text variants, this class does not override setSelected, so
     * View.setSelected never informs the helper.
     */
    fun setSuperSelected(enabled: Boolean) {
        Defaults.setSuperSelected(this, enabled)
    }

    fun setTextColorDisable(@ColorInt intColor: Int) {
        Defaults.setTextColorDisable(this, intColor)
    }
}

/*
 * AppCompatImageView that gives its attributes to a SuperViewHelper at construction and routes its
 * level properties and style setters through Defaults with itself as the ViewHelperHost. Changes
 * of selection state are passed on to the helper, so selection-driven styling follows isSelected.
 */
package com.obvavex.view.ss

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.obvavex.view.ss.SuperViewHelper.ViewHelperHost.Defaults

class SuperImageView  @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    override val helper: SuperViewHelper? = SuperViewHelper()
) : AppCompatImageView(
    context, attrs, defStyleAttr
), SuperViewHelper.ViewHelperHost {

    /**
     * Runs after the AppCompatImageView constructor; with a null helper nothing is read from
     * attrs.
     */
    init {
        helper?.initAttrs(this, attrs)
    }

    /**
     * No backing field: every get and set hands this view to Defaults.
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

    /**
     * The equality check means the helper hears only real changes; setting true twice calls
     * onSelectedChanged once. The helper is notified after super, so isSelected already holds the
     * new value when it runs.
     */
    override fun setSelected(selected: Boolean) {
        if (isSelected != selected) {
            super.setSelected(selected)
            helper?.onSelectedChanged(selected)
        }
    }
}

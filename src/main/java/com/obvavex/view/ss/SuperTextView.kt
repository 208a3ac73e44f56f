/*
 * Open AppCompatTextView that gives its attributes to a SuperViewHelper and delegates levels and
 * style setters to Defaults as the ViewHelperHost. When the helper is in selected mode, the view
 * reports focus and, after any non-blank setText, schedules isSelected = true; setSelected then
 * forwards real state changes to the helper. The members are open so subclasses can override how
 * each call reaches Defaults.
 */
package com.obvavex.view.ss

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.obvavex.view.ss.SuperViewHelper.ViewHelperHost.Defaults

open class SuperTextView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    override val helper: SuperViewHelper? = SuperViewHelper()
) : AppCompatTextView(
    context, attrs, defStyleAttr
), SuperViewHelper.ViewHelperHost {

    /**
     * Runs after the AppCompatTextView constructor; attributes are skipped if the helper is null.
     */
    init {
        helper?.initAttrs(this, attrs)
    }

    // Reports focus while the helper is in selected mode so marquee text keeps scrolling
    override fun isFocused(): Boolean {
        return super.isFocused() || helper?.isSuperSelected() ==true
    }

    /**
     * No backing field; every read and write hands this view to Defaults.
     */
    open var bgLevel: Int
        get() = Defaults.getBgLevel(this)
        set(bgLevel) {
            Defaults.setBgLevel(this, bgLevel)
        }

    open var textDrawableLevel: Int
        get() = Defaults.getTextDrawableLevel(this)
        set(textDrawableLevel) {
            Defaults.setTextDrawableLevel(this, textDrawableLevel)
        }

    open var srcLevel: Int
        get() = Defaults.getSrcLevel(this)
        set(srcLevel) {
            Defaults.setSrcLevel(this, srcLevel)
        }

    open var borderLevel: Int
        get() = Defaults.getBorderLevel(this)
        set(borderLevel) {
            Defaults.setBorderLevel(this, borderLevel)
        }

    open fun setBorderColor(@ColorInt intColor: Int) {
        Defaults.setBorderColor(this, intColor)
    }

    open fun setColorNormal(@ColorInt intColor: Int) {
        Defaults.setColorNormal(this, intColor)
    }

    open fun setSuperDisable(disable: Boolean) {
        Defaults.setSuperDisable(this, disable)
    }

    /**
     * Answers from Defaults for this host, not from View.isEnabled.
     */
    open fun isSuperDisabled() = Defaults.isSuperDisabled(this)

    open fun setSuperSelected(enabled: Boolean) {
        Defaults.setSuperSelected(this, enabled)
    }

    open fun setTextColorDisable(@ColorInt intColor: Int) {
        Defaults.setTextColorDisable(this, intColor)
    }

    /**
     * Only an actual change reaches super and the helper, so a repeated setSelected(true) does not
     * call onSelectedChanged again; the helper runs after isSelected already holds the new value.
     */
    override fun setSelected(selected: Boolean) {
        if (isSelected != selected) {
            super.setSelected(selected)
            helper?.onSelectedChanged(selected)
        }
    }

    /**
     * The safe call also covers the TextView constructor calling setText before this class's
     * properties are assigned, when helper is still null. Blank or null text never schedules
     * selection. The post runs on a later pass of the message queue, and the setSelected override
     * then ignores it if the view is already selected.
     */
    override fun setText(text:CharSequence?, type: BufferType?){
        super.setText(text, type);
        if (helper?.isSuperSelected() == true && text != null && text.isNotBlank())
            post{ isSelected = true }
    }
}

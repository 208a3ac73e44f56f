/*
 * Declares a video view over BaseVideoView with a generic AbstractPlayer, whose option setup
 * simply defers to the base class unchanged.
 */
package com.obvavex.main.view

import android.content.Context
import android.util.AttributeSet

import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.AbstractPlayer

class MyVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoView<AbstractPlayer>(context, attrs, defStyleAttr) {

    override fun setOptions() {
        super.setOptions()
    }
}

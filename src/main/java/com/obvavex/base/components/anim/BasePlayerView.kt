package com.obvavex.base.components.anim

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvavex.base.components.MediaCallback
import com.obvavex.base.components.MediaState
import com.obvavex.base.util.removeFromParent

/**
 * Base class for player views.
 *
 * Provides shared lifecycle handling.
 */
open class BasePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    protected var params: MediaState? = null

    /** Always null; setting it has no effect. */
    protected var statusCallback: MediaCallback?
        get() = null
        set(_) {}

    /** True once playback has stopped. */
    protected var stopped = false

    /** When enabled, stop() will remove the view from its parent container. */
    protected var removeOnStop = true

    /**
     * Detaching from the window always stops playback, so a view removed by its parent is stopped
     * without an explicit call.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The parent is already removing this view, so stop() must not remove it a second time.
        removeOnStop = false
        stop()
    }

    /**
     * Stops playback and optionally removes the view from its parent.
     */
    open fun stop() {
        // The stopped flag makes stop() run once; later calls, including the one from
        // onDetachedFromWindow after removeFromParent, do nothing.
        if (!stopped) {
            stopped = true
            if (removeOnStop) {
                removeFromParent()
            }
        }
    }
}

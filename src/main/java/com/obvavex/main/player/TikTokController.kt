package com.obvavex.main.player

import android.content.Context
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * Controller with no layout of its own; the pages add their TikTokView or FindTikTokView to it as
 * control components.
 */
class TikTokController(context: Context) : BaseVideoController(context) {
    /**
     * 0: no layout of its own. The added components supply every view.
     */
    override fun getLayoutId(): Int = 0
}

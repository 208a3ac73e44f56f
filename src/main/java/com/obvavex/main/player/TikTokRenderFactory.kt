package com.obvavex.main.player

import android.content.Context
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.render.IRenderView
import xyz.doikki.videoplayer.render.RenderViewFactory
import xyz.doikki.videoplayer.render.TextureRenderView

/**
 * Render views for the episode pager: a portrait video fills the screen (centre crop), a landscape
 * one keeps its whole frame.
 */
object TikTokRenderFactory {
    fun create(): RenderViewFactory = object : RenderViewFactory() {
        override fun createRenderView(context: Context): IRenderView = object : TextureRenderView(context) {
            override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
                super.setVideoSize(videoWidth, videoHeight)
                // Chosen again on every size change. A square video, with equal sides, is treated
                // as landscape and keeps its whole frame.
                setScaleType(
                    if (videoHeight > videoWidth) BaseVideoView.SCREEN_SCALE_CENTER_CROP
                    else BaseVideoView.SCREEN_SCALE_DEFAULT
                )
            }
        }
    }
}

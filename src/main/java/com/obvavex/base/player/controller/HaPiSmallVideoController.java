/*
 * A video controller built directly on the library's BaseVideoController. Its only added behavior
 * is to start progress updates when the player enters the playing state. Progress values and all
 * other states go to the base class unchanged.
 */
package com.obvavex.base.player.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class HaPiSmallVideoController extends BaseVideoController {

    public HaPiSmallVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HaPiSmallVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void setOnProgressChangeListener(HaPiEpisodeVideoController.OnProgressChangeListener listener){

    }
    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);

    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // The base handling runs first for every state. Only after that is the state checked for
        // the playing case below.
        super.onPlayStateChanged(playState);
        switch (playState) {
            // STATE_PLAYING starts the progress updates; every other state only gets the base
            // handling.
            case VideoView.STATE_PLAYING:
                startProgress();
                break;
        }
    }
}

package com.obvavex.base.player.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Minimal controller that only reacts to the playing state.
 */
public class HaPiSmallVideoController extends HaPiBaseVideoController {

    public HaPiSmallVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HaPiSmallVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 0, so no layout resource id is supplied.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * The listener is not stored, so registering one has no effect.
     */
    public void setOnProgressChangeListener(HaPiEpisodeVideoController.OnProgressChangeListener listener){

    }
    @Override
    protected void onProgressChanged(int duration, int position) {
        super.onProgressChanged(duration, position);

    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            // Play state 3 runs handlePlaying(); every other state only gets the base handling.
            case 3:
                handlePlaying();
                break;
        }
    }
}

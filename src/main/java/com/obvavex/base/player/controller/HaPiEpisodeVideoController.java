/*
 * Adds a hook for an outside double-tap handler to the standard video controller and reuses the
 * standard controller layout. A listener set through setOnDoubleTapListener is kept in a field,
 * and onDoubleTap passes each double tap to it. Visibility and progress changes go straight to the
 * parent class.
 */
package com.obvavex.base.player.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvavex.base.R;

public class HaPiEpisodeVideoController extends HaPiStandardVideoController {


    public HaPiEpisodeVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HaPiEpisodeVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
    }
    public interface OnControllerVisibilityChangedListener{

    }
    public interface OnProgressChangeListener{

    }
    public void setOnControllerVisibilityChangedListener(OnControllerVisibilityChangedListener listener){

    }
    public void setOnProgressChangeListener(OnProgressChangeListener listener){

    }
    /**
     * Null until setOnDoubleTapListener is called. onDoubleTap checks for null before using it, so
     * passing null turns forwarding off.
     */
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener){
        doubleTapListener=listener;
    }
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if(doubleTapListener!=null) {
            doubleTapListener.onDoubleTap(e);
        }
        // Returns true even when no listener is set, so the double tap always counts as handled.
        // The listener's own return value is ignored.
        return true;
    }
}

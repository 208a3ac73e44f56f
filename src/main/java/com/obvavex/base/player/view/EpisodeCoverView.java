/*
 * A cover image over the player that hides once playback starts and reappears when the player
 * returns to idle; an error shows a toast. It keeps the parent from intercepting touches from the
 * first contact, then releases them once the finger moves past the touch slop, so a scrolling
 * parent can still take over a real drag. The progress, screen-mode, lock and visibility callbacks
 * do nothing.
 */
package com.obvavex.base.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvavex.base.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

public class EpisodeCoverView extends LinearLayout implements IControlComponent  {
	
	private ControlWrapper controlWrapper;
	
	private ImageView coverImage;
	private float downX;
	private float downY;
	
	public EpisodeCoverView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public EpisodeCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_cover_view, this, true);
		coverImage = findViewById(R.id.img_cover);
		// Being clickable makes the view consume the down event, so the move events that the slop
		// check needs keep arriving.
		setClickable(true);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			//判断滑动
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// Blocks the parent from intercepting from the first touch, so a tap reaches this
				// view.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float absDeltaX = Math.abs(ev.getX() - downX);
				float absDeltaY = Math.abs(ev.getY() - downY);
				// Either axis counts. For example, with a 24px slop, a 30px horizontal drag
				// releases the gesture even if the vertical movement is 0.
				if (absDeltaX > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					|| absDeltaY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					// From here the parent, such as a scrolling list, may intercept and take the
					// gesture.
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
		}
		// Normal dispatch still runs, so clicks work after the bookkeeping above.
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public View getView() {
		return this;
	}
	@Override
	public void attach(@NonNull ControlWrapper wrapper) {
		controlWrapper = wrapper;
	}
	
	@Override
	public void setProgress(int duration, int position) {
	
	}
	
	@Override
	public void onPlayStateChanged(int playState) {
		switch (playState) {
			case VideoView.STATE_IDLE:
				// hashCode in the log tells apart several covers sharing the PLAYER tag.
				Log.d("PLAYER", "STATE_IDLE " + hashCode());
				//恢复播放前的状态
				coverImage.setVisibility(VISIBLE);
				break;
			case VideoView.STATE_ERROR:
				Log.d("PLAYER", "STATE_ERROR " + hashCode());
				Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
				break;
			case VideoView.STATE_PLAYING:
				Log.d("PLAYER", "STATE_PLAYING " + hashCode());
				//开始播放时隐藏封面
				coverImage.setVisibility(GONE);
				break;
			case VideoView.STATE_PREPARED:
				Log.d("PLAYER", "STATE_PREPARED " + hashCode());
				break;
			case VideoView.STATE_PAUSED:
				Log.d("PLAYER", "STATE_PAUSED " + hashCode());

				// A pause keeps the cover hidden, so the paused frame stays in view.
				coverImage.setVisibility(GONE);

				break;
		}
	}
	
	@Override
	public void onPlayerStateChanged(int playerState) {
	
	}
	
	@Override
	public void onLockStateChanged(boolean isLocked) {
	
	}
	
	@Override
	public void onVisibilityChanged(boolean isVisible, Animation anim) {
	
	}
	
}

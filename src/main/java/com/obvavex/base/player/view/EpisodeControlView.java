/*
 * A bottom control bar with a play button, seek bar, time labels and a fullscreen toggle, plus a
 * thin progress strip, driven through the attached ControlWrapper. attach must run before any
 * callback, because clicks, seeks and state changes all read the wrapper. Play states decide
 * whether the whole view is visible and reset both bars when playback ends. setProgress copies the
 * player position into the bars unless the user is dragging. Visibility callbacks slide the bar in
 * and out with 300 ms animations and queue an auto-hide through handler message 1 five seconds
 * later. A lock reuses the hide path, and on screens with a cutout the bars are padded on the
 * cutout side.
 */
package com.obvavex.base.player.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvavex.base.R;
import com.obvavex.base.library.AppUtils;

import xyz.doikki.videoplayer.util.PlayerUtils;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 底部播放控制条
 */

public class EpisodeControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	
	/**
	 * Set by attach; it is null until then.
	 */
	protected ControlWrapper controlWrapper;
	
	/**
	 * When true, the thin bottomProgress stands in for the bar while the controls are hidden. It
	 * starts false, so those branches are skipped unless it is changed.
	 */
	private boolean bottomProgressEnabled = false;
	/**
	 * Whether the bar was last slid in, so a hide only animates it when it is up.
	 */
	private boolean bottomVisible = false;
	/**
	 * True from the start to the end of a seek-bar touch. It stops setProgress from moving the
	 * thumb under the finger.
	 */
	private boolean dragging;
	
	private LinearLayout bottomContainer;
	private SeekBar seekBar;
	private ProgressBar bottomProgress;
	private TextView totalTimeView;
	private TextView currTimeView;
	private ImageView playButton;
	private ImageView fullScreenButton;
	
	private ObjectAnimator showAnimator;
	private ObjectAnimator hideAnimator;
	/**
	 * Message what == 1 is the auto-hide request. It is queued 5000 ms after the bar shows or play
	 * is pressed, and removed on a pause press or a hide.
	 */
	private Handler handler;
	private Runnable hideTask;
	
	public EpisodeControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public EpisodeControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Hidden until the first STATE_PLAYING makes it visible.
		setVisibility(GONE);
		LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
		
		fullScreenButton = findViewById(R.id.fullscreen);
		fullScreenButton.setOnClickListener(this);
		
		bottomContainer = findViewById(R.id.bottom_container);
		
		seekBar = findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(this);
		
		totalTimeView = findViewById(R.id.total_time);
		currTimeView = findViewById(R.id.curr_time);
		
		playButton = findViewById(R.id.iv_play);
		playButton.setOnClickListener(this);
		
		bottomProgress = findViewById(R.id.bottom_progress);
		
		bottomContainer.setVisibility(GONE);
		playButton.setVisibility(GONE);
		
		// On API 22 and below the seek bar height is switched to wrap content.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		// Slide distance for the bar. For example, 40dp is 80px at density 2, so hidden means
		// translated 80px down and shown means translated 0.
		int height = AppUtils.INSTANCE.dpToPx(40f);
		hideAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", 0, height);
		hideAnimator.setDuration(300);
		showAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", height, 0);
		showAnimator.setDuration(300);
		// Created without an explicit Looper, so it posts to the thread that builds the view.
		handler = new Handler() {
			@Override
			public void handleMessage(@NonNull Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					hideBottom();
				}
			}
		};
		hideTask = new Runnable() {
			@Override
			public void run() {
				hideBottom();
			}
		};
	}
	
	private void hideBottom() {
		bottomVisible = false;
		hideAnimator.start();
		// Moves the play button down by the full screen height so it leaves the view whatever its
		// position. It uses the same 300 ms as the bar.
		playButton.animate().translationY(AppUtils.INSTANCE.getScreenHeight()).setDuration(300).start();
	}
	
	private void showBottom() {
		bottomVisible = true;
		showAnimator.start();
		playButton.animate().translationY(0).setDuration(300).start();
	}
	
	/**
	 * 横竖屏切换
	 */
	private void toggleFullScreen() {
		Activity activity = PlayerUtils.scanForActivity(getContext());
		controlWrapper.toggleFullScreen(activity);
	}
	
	protected int getLayoutId() {
		return R.layout.layout_controller_episode;
	}
	
	@Override
	public View getView() {
		return this;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fullscreen) {
			toggleFullScreen();
		} else if (id == R.id.iv_play) {
			// State is read before togglePlay. If the player was playing, the press pauses it and
			// any pending hide is cancelled so the bar stays up. If it was not playing, the press
			// starts playback and a hide is queued for 5 s later.
			if (controlWrapper.isPlaying()) {
				handler.removeMessages(1);
			} else {
				//延迟后隐藏底部控制条
				handler.sendEmptyMessageDelayed(1, 5000);
			}
			controlWrapper.togglePlay();
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags relabel here; programmatic updates set the labels in setProgress.
		if (!fromUser) {
			return;
		}
		long duration = controlWrapper.getDuration();
		// Maps the thumb to a time in long arithmetic. For example, a 120000 ms duration, progress
		// 250 and a max of 1000 give 30000 ms.
		long newPosition = (duration * progress) / this.seekBar.getMax();
		if (currTimeView != null)
			currTimeView.setText(PlayerUtils.stringForTime((int) newPosition));
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		dragging = true;
		// Pauses the wrapper's progress updates and its fade-out while dragging, so the thumb and
		// the controls stay put.
		controlWrapper.stopProgress();
		controlWrapper.stopFadeOut();
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		long duration = controlWrapper.getDuration();
		long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
		// Seeks with the same mapping used for the label, then clears dragging before restarting
		// updates and the fade.
		controlWrapper.seekTo((int) newPosition);
		dragging = false;
		controlWrapper.startProgress();
		controlWrapper.startFadeOut();
	}
	
	@Override
	public void onPlayStateChanged(int playState) {
		switch (playState) {
			// The whole bar stays hidden until playback actually starts.
			case VideoView.STATE_ERROR:
			case VideoView.STATE_PREPARING:
			case VideoView.STATE_PREPARED:
			case VideoView.STATE_START_ABORT:
				setVisibility(GONE);
				break;
			case VideoView.STATE_PLAYING:
				playButton.setSelected(true);
				if (bottomProgressEnabled) {
					// Controls showing means the full bar and play button show; otherwise only the
					// thin strip shows.
					if (controlWrapper.isShowing()) {
						bottomProgress.setVisibility(GONE);
						bottomContainer.setVisibility(VISIBLE);
						playButton.setVisibility(VISIBLE);
					} else {
						bottomContainer.setVisibility(GONE);
						playButton.setVisibility(GONE);
						bottomProgress.setVisibility(VISIBLE);
					}
				}
				setVisibility(VISIBLE);
				controlWrapper.startProgress();
				break;
			case VideoView.STATE_PAUSED:

				playButton.setSelected(false);
				break;
				
			case VideoView.STATE_IDLE:
			case VideoView.STATE_PLAYBACK_COMPLETED:
				setVisibility(GONE);
				
				// Both bars are zeroed so the next video starts from an empty track.
				bottomProgress.setProgress(0);
				bottomProgress.setSecondaryProgress(0);
				seekBar.setProgress(0);
				seekBar.setSecondaryProgress(0);
				break;
			case VideoView.STATE_BUFFERING:
			case VideoView.STATE_BUFFERED:

				// While buffering, the play icon follows whether the player still reports playing.
				playButton.setSelected(controlWrapper.isPlaying());
				break;
		}
	}
	
	@Override
	public void onPlayerStateChanged(int playerState) {
		switch (playerState) {
			case VideoView.PLAYER_NORMAL:
				fullScreenButton.setSelected(false);
				break;
			case VideoView.PLAYER_FULL_SCREEN:
				fullScreenButton.setSelected(true);
				break;
		}
		Activity activity = PlayerUtils.scanForActivity(getContext());
		// Landscape pads the left side by the cutout height and reverse landscape pads the right,
		// for example 80px. Portrait clears the padding, and other orientations leave it
		// unchanged.
		if (activity != null && controlWrapper.hasCutout()) {
			int orientation = activity.getRequestedOrientation();
			int cutoutHeight = controlWrapper.getCutoutHeight();
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //竖屏
				bottomContainer.setPadding(0, 0, 0, 0);
				bottomProgress.setPadding(0, 0, 0, 0);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //横屏
				bottomContainer.setPadding(cutoutHeight, 0, 0, 0);
				bottomProgress.setPadding(cutoutHeight, 0, 0, 0);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) { //反向横屏
				bottomContainer.setPadding(0, 0, cutoutHeight, 0);
				bottomProgress.setPadding(0, 0, cutoutHeight, 0);
			}
		}
	}
	
	@Override
	public void onLockStateChanged(boolean isLocked) {
		// Locking runs the hide path with no animation. Unlocking shows the bar and queues a new
		// auto-hide.
		this.onVisibilityChanged(!isLocked,null);
	}
	
	@Override
	public void onVisibilityChanged(boolean isVisible, Animation anim) {
		if (isVisible) {
			bottomContainer.setVisibility(VISIBLE);
			playButton.setVisibility(VISIBLE);
			
			// Any older hide is removed first, so only one is pending, 5 s after the latest show.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 5000);
			showBottom();
			if (bottomProgressEnabled)
				bottomProgress.setVisibility(GONE);
		} else {
			handler.removeMessages(1);
			// Hides only when the bar is up, so a second hide does not replay the animation.
			if (bottomVisible)
				hideBottom();
			if (bottomProgressEnabled) {
				bottomProgress.setVisibility(VISIBLE);
				AlphaAnimation animation = new AlphaAnimation(0f, 1f);
				animation.setDuration(300);
				bottomProgress.startAnimation(animation);
			}
		}
	}
	
	@Override
	public void attach(@NonNull ControlWrapper wrapper) {
		controlWrapper = wrapper;
	}
	
	@Override
	public void setProgress(int duration, int position) {
		// While the user drags, the thumb and labels belong to the drag.
		if (dragging) {
			return;
		}
		if (seekBar != null) {
			if (duration > 0) {
				seekBar.setEnabled(true);
				// Done in double so the ratio does not truncate to 0. For example, position 45000,
				// duration 180000 and max 1000 give 250.
				int pos = (int) (position * 1.0 / duration * seekBar.getMax());
				seekBar.setProgress(pos);
				bottomProgress.setProgress(pos);
			} else {
				// A duration of zero or less disables seeking and leaves the thumb where it was.
				seekBar.setEnabled(false);
			}
			int percent = controlWrapper.getBufferedPercentage();
			// 95% or more is drawn as fully buffered. Below that the percent is multiplied by 10,
			// so 40% becomes 400, which fills 40% of a bar whose max is 1000.
			if (percent >= 95) {
				//解决缓冲进度不能100%问题
				seekBar.setSecondaryProgress(seekBar.getMax());
				bottomProgress.setSecondaryProgress(bottomProgress.getMax());
			} else {
				seekBar.setSecondaryProgress(percent * 10);
				bottomProgress.setSecondaryProgress(percent * 10);
			}
		}
		
		if (totalTimeView != null)
			totalTimeView.setText(PlayerUtils.stringForTime(duration));
		if (currTimeView != null)
			currTimeView.setText(PlayerUtils.stringForTime(position));
	}
}

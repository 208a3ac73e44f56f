/*
 * A gesture-driven player controller that adds a lock button and a loading spinner to the base
 * gesture controller. initView binds both views from the layout named by getLayoutId, and every
 * callback below uses them. Play-state callbacks show or hide the spinner. Screen-mode and
 * visibility callbacks decide whether the lock button shows, and lock-state callbacks set its
 * selected state and show a toast. The lock button is only made visible in full screen, and on
 * screens with a cutout its side margins follow the requested orientation.
 */
package com.obvavex.base.player.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvavex.base.R;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.util.PlayerUtils;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 标准播放控制器，带锁屏按钮和加载进度条
 */

public class HaPiStandardVideoController extends GestureVideoController implements View.OnClickListener {
	
	/**
	 * Button that toggles the lock. Its selected flag mirrors the lock state, and it is cleared
	 * again when playback goes idle or completes.
	 */
	protected ImageView lockView;
	/**
	 * Spinner that is visible only while the player is preparing or buffering.
	 */
	protected ProgressBar loadingBar;

	public HaPiStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HaPiStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dkplayer_layout_standard_controller;
	}

	@Override
	protected void initView() {
		super.initView();
		lockView = findViewById(R.id.lock);
		lockView.setOnClickListener(this);
		loadingBar = findViewById(R.id.loading);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lock) {
			// Only the wrapper's lock state is flipped here; the button's selected state and the
			// toast are handled in onLockStateChanged.
			mControlWrapper.toggleLockState();
		}
	}

	@Override
	protected void onLockStateChanged(boolean isLocked) {
		if (isLocked) {
			lockView.setSelected(true);
			Toast.makeText(getContext(), R.string.dkplayer_locked, Toast.LENGTH_SHORT).show();
		} else {
			lockView.setSelected(false);
			Toast.makeText(getContext(), R.string.dkplayer_unlocked, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPlayStateChanged(int playState) {
		super.onPlayStateChanged(playState);
		// Idle and completed both clear the lock selection, and completion also hides the button.
		// Preparing and buffering show the spinner, and every other listed state hides it.
		switch (playState) {
			case VideoView.STATE_IDLE:
				lockView.setSelected(false);
				loadingBar.setVisibility(GONE);
				break;
			case VideoView.STATE_PLAYBACK_COMPLETED:
				loadingBar.setVisibility(GONE);
				lockView.setVisibility(GONE);
				lockView.setSelected(false);
				break;
			case VideoView.STATE_BUFFERING:
			case VideoView.STATE_PREPARING:
				// Raises the spinner above its sibling views in the frame so the other controls
				// cannot cover it.
				loadingBar.bringToFront();
				loadingBar.setVisibility(VISIBLE);
				break;
			case VideoView.STATE_PREPARED:
			case VideoView.STATE_ERROR:
			case VideoView.STATE_BUFFERED:
			case VideoView.STATE_PAUSED:
			case VideoView.STATE_PLAYING:
				loadingBar.setVisibility(GONE);
				break;
		}
	}

	@Override
	protected void onPlayerStateChanged(int screenMode) {
		super.onPlayerStateChanged(screenMode);
		switch (screenMode) {
			case VideoView.PLAYER_NORMAL:
				// Back in normal mode the controller fills its parent again, replacing any layout
				// params set earlier, and the lock button is hidden.
				setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				lockView.setVisibility(GONE);
				break;
			case VideoView.PLAYER_FULL_SCREEN:
				// Entering full screen while the controls are hidden leaves the lock hidden until
				// onVisibilityChanged shows it.
				if (isShowing()) {
					lockView.setVisibility(VISIBLE);
				} else {
					lockView.setVisibility(GONE);
				}
				
				break;
		}
		//刘海屏全面屏设置
		if (mActivity != null && hasCutout()) {
			int rotation = mActivity.getRequestedOrientation();
			// Side margin is 24dp plus, in landscape only, the cutout height. For example, at
			// density 3 with an 80px cutout, landscape gives 72+80 = 152px on each side, while
			// portrait and reverse landscape give 72px. Any other requested orientation leaves the
			// margins as they were.
			int padding = PlayerUtils.dp2px(getContext(), 24);
			int cutoutHeight = getCutoutHeight();
			if (rotation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //竖屏
				((FrameLayout.LayoutParams) lockView.getLayoutParams()).setMargins(padding, 0, padding, 0);
			} else if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //横屏
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lockView.getLayoutParams();
				layoutParams.setMargins(padding + cutoutHeight, 0, padding + cutoutHeight, 0);
			} else if (rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) { //反向横屏
				((FrameLayout.LayoutParams) lockView.getLayoutParams()).setMargins(padding, 0, padding, 0);
			}
		}
	}



	@Override
	protected void onVisibilityChanged(boolean isVisible, Animation anim) {
		// Outside full screen the lock stays as onPlayerStateChanged left it, hidden.
		if (!mControlWrapper.isFullScreen()) {
			return;
		}
		if (isVisible) {
			//显示锁屏按钮
			if (lockView.getVisibility() == GONE) {
				lockView.setVisibility(VISIBLE);
				if (anim != null) {
					lockView.startAnimation(anim);
				}
			}
		} else {
			//隐藏锁屏按钮
			lockView.setVisibility(GONE);
			if (anim != null) {
				lockView.startAnimation(anim);
			}

		}
	}
}

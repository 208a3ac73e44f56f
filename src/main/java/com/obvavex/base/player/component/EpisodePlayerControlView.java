/*
 * Draws the bottom control bar of a video player (play button, seek bar, times, full-screen
 * button, thin progress strip) as a component driven by a ControlWrapper. The player pushes state
 * through onPlayStateChanged, onPlayerStateChanged and setProgress; user input goes back through
 * the wrapper as togglePlay, seekTo and toggleFullScreen. attach must run before any callback or
 * click, since nearly every method dereferences controlWrapper. isDragging links the seek-bar
 * listener to setProgress so periodic updates don't fight a drag.
 */
package com.obvavex.base.player.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

import xyz.doikki.videoplayer.util.PlayerUtils;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

public class EpisodePlayerControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Only read in STATE_PLAYING; when false the bottom container is hidden there, and the thin
     * progress strip keeps whatever visibility it had.
     */
    private boolean bottomEnabled = true;

    private LinearLayout bottomContainer;
    private SeekBar seekBar;
    private TextView totalTimeView, currTimeView;
    private ImageView playButton, fullScreenButton;
    private ProgressBar bottomProgress;


    protected ControlWrapper controlWrapper;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; setProgress returns early
     * meanwhile so the thumb isn't pulled back to the playing position.
     */
    private boolean isDragging;

    public EpisodePlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EpisodePlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view starts hidden and becomes visible only in STATE_PLAYING.
        setVisibility(GONE);
        // Every id looked up below must exist in this layout, or findViewById yields null and the
        // listener calls throw.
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
    }


    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialized.
     */
    protected int getLayoutId() {
        return R.layout.layout_controller_episode;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fullscreen) {
            enterFullScreen();
        } else if (id == R.id.iv_play) {
            controlWrapper.togglePlay();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic updates from setProgress already write the time text, so only user drags
        // preview a position here.
        if (!fromUser) {
            return;
        }

        long duration = controlWrapper.getDuration();
        // Math in long: a 7,200,000 ms duration times progress 1000 is 7.2 billion, past int
        // range. With duration 120,000, max 1000 and progress 250 this previews 30,000 ms.
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (currTimeView != null)
            currTimeView.setText(PlayerUtils.stringForTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isDragging = true;
        // Pausing progress updates and the auto fade-out keeps the controls on screen and the
        // thumb still for the whole drag.
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = controlWrapper.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        // Seeks to the same duration * progress / max position previewed while dragging; only
        // after that are updates and fade-out restarted.
        controlWrapper.seekTo((int) newPosition);
        isDragging = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();
    }


    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_START_ABORT:
                setVisibility(GONE);
                break;

            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                // Completion and idle reset both bars, primary and buffered, to zero, so a replay
                // starts from an empty track.
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;

            case VideoView.STATE_PLAYING:
                playButton.setSelected(controlWrapper.isPlaying());
                if (bottomEnabled) {
                    // While the wrapper's controls are showing, the full bar replaces the thin
                    // strip; when they are hidden, only the strip is left.
                    if (controlWrapper.isShowing()) {
                        bottomProgress.setVisibility(GONE);
                        bottomContainer.setVisibility(VISIBLE);
                    } else {
                        bottomContainer.setVisibility(GONE);
                        bottomProgress.setVisibility(VISIBLE);
                    }
                } else {
                    bottomContainer.setVisibility(GONE);
                }
                setVisibility(VISIBLE);
                // The bar becomes visible only here, and progress polling restarts with it.
                controlWrapper.startProgress();
                break;

            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                playButton.setSelected(controlWrapper.isPlaying());
                break;
        }
    }


    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // A lock is reported as the controls becoming hidden, with no animation.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onPlayerStateChanged(int screenState) {
        // Only PLAYER_NORMAL and PLAYER_FULL_SCREEN change the button's selection. Other values
        // leave it as it is but still reach the padding logic.
        switch (screenState) {
            case VideoView.PLAYER_NORMAL:
                fullScreenButton.setSelected(false);
                break;
            case VideoView.PLAYER_FULL_SCREEN:
                fullScreenButton.setSelected(true);
                break;
        }
        // Screen-state values other than the two above still reach this padding step.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // 有刘海时按屏幕方向留出刘海高度
        if (activity != null && controlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = controlWrapper.getCutoutHeight();
            // Portrait clears padding, landscape pads the left and reverse landscape the right by
            // the cutout height (e.g. 80 px); other orientations keep the current padding.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                bottomContainer.setPadding(0, 0, 0, 0);
                bottomProgress.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomContainer.setPadding(cutoutHeight, 0, 0, 0);
                bottomProgress.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                bottomContainer.setPadding(0, 0, cutoutHeight, 0);
                bottomProgress.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (isDragging) {
            return;
        }

        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Computed in double to avoid int overflow: position 30,000 of duration 120,000
                // with max 1000 gives 250, set on both the seek bar and the strip.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                // With no known duration the seek bar is disabled, but the buffered amount and the
                // time text are still updated below.
                seekBar.setEnabled(false);
            }
            int percent = controlWrapper.getBufferedPercentage();
            // At 95% or more the buffered track is filled to each bar's max; below that, percent *
            // 10 is in proportion only when the max is 1000, e.g. 40% gives 400.
            if (percent >= 95) { //解决缓冲进度不能100%问题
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

    private void enterFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // toggleFullScreen switches either way, so this same button also leaves full screen.
        controlWrapper.toggleFullScreen(activity);
    }

}

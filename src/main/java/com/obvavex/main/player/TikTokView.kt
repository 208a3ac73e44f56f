/*
 * Provides the same overlay and seek logic as FindTikTokView, but sets no click listener of its
 * own, and exposes its wrapper field publicly. A tap detected in onTouchEvent only calls
 * performClick, which acts only if a caller has set a listener. Play and pause also flip the
 * selected state of llError, and setProgressHidden lets a caller remove the whole progress area.
 */
package com.obvavex.main.player

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.SeekBar
import databinding.ViewTikTokBinding
import xyz.doikki.videoplayer.util.PlayerUtils
import kotlin.math.abs
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.player.BaseVideoView

class TikTokView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IControlComponent {
    private val binding by lazy { ViewTikTokBinding.inflate(LayoutInflater.from(context),this,true) }

    /**
     * Public, so it can be set either through attach or directly by the owner; null means no
     * callback reaches the player.
     */
    var mControlWrapper: ControlWrapper? = null
    /**
     * Guards setProgress against player updates while the user holds the thumb; set on drag start,
     * cleared once the seek is sent.
     */
    private var seeking = false
    private var downX = 0
    private var downY = 0
    /**
     * Platform distance a finger may drift and still count as a tap; taken from ViewConfiguration
     * in init.
     */
    private var touchSlop = 0

    init {
        mControlWrapper?.startProgress()
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int,
                                           fromUser: Boolean) {
                // The fallback of 1 marks an unattached wrapper or unknown length, and such drags
                // leave the labels alone.
                var duration = mControlWrapper?.getDuration() ?: 1
                var newPosition: Long
                if (fromUser && duration != 1L) {
                    // Converts bar units to milliseconds, e.g. duration 90000, progress 500 and
                    // max 1000 give 45000.
                    newPosition = duration * progress / binding.seekBar.max
                    binding.tvCurrent.text = PlayerUtils.stringForTime(newPosition.toInt())
                    // The thumb image switches to its selected look when the drag moves backward.
                    binding.ivSeekThumb.isSelected = progress < lastProgress
                    lastProgress = progress
                    binding.progressBar.progress = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Records where the drag began so the first move can be compared against it.
                lastProgress = seekBar?.progress ?: 0
                binding.llTip.visibility = View.VISIBLE
                seeking = true;
                mControlWrapper?.stopProgress();
                mControlWrapper?.stopFadeOut()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.llTip.visibility = View.GONE
                val duration = mControlWrapper?.getDuration() ?: 1
                if (duration == 1L) {
                    return
                }
                // Uses the same formula as the drag preview, so playback resumes at the time the
                // label showed.
                var newPosition = duration * seekBar!!.progress / binding.seekBar.max
                mControlWrapper?.seekTo(newPosition)
                seeking = false;
                mControlWrapper?.startProgress()
                mControlWrapper?.startFadeOut()
            }
        })
        // On older platform versions the seek bar wraps its content height
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            var layoutParams = binding.seekBar.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Starts at -1 after init runs; each drag start overwrites it.
     */
    private var lastProgress = -1

    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {

    }

    override fun onPlayStateChanged(playState: Int) {
        when(playState) {
            BaseVideoView.STATE_IDLE -> binding.ivPlay.visibility = View.VISIBLE
            BaseVideoView.STATE_PREPARING -> {
                // Fades the play icon to 30% alpha and enlarges it to 110% over three seconds,
                // then restores it.
                binding.ivPlay.animate().alpha(0.3f).scaleX(1.1f).scaleY(1.1f).withEndAction{
                    binding.ivPlay.animate().alpha(1f).scaleX(1f).scaleY(1f).start()
                }.setDuration(3000).start()
            }
            BaseVideoView.STATE_PLAYING -> {
                mControlWrapper?.startProgress()
                binding.ivPlay.visibility = View.GONE
                binding.llError.visibility = View.GONE
                // The error area is hidden but marked selected while playing.
                binding.llError.isSelected = true
            }
            BaseVideoView.STATE_PAUSED -> {
                binding.ivPlay.visibility = View.GONE
                binding.llError.visibility = View.VISIBLE
                // When paused the error area becomes visible and unselected, replacing the play
                // icon.
                binding.llError.isSelected = false
            }
        }
    }


    override fun onPlayerStateChanged(playerState: Int) {

    }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    override fun attach(controlWrapper: ControlWrapper) {
        mControlWrapper = controlWrapper
    }

    override fun setProgress(duration: Int, position: Int) {
        if (seeking) return

        if (duration > 0) {
            binding.seekBar.isEnabled = true
            // Position as a fraction of duration, e.g. 15000 of 60000 is 0.25, which becomes
            // progress 250 when max is 1000.
            var pos = 1.0 * position / duration
            var progress = (pos * binding.seekBar.max).toInt()
            binding.seekBar.progress = progress
            binding.progressBar.progress = progress
        } else {
            // A zero or negative duration disables dragging, but the time labels below are still
            // written.
            binding.seekBar.isEnabled = false
        }
        mControlWrapper?.getBufferedPercentage()
        binding.tvCurrent.text = PlayerUtils.stringForTime(position)
        binding.tvDuration.text = PlayerUtils.stringForTime(duration)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x.toInt()
                downY = event.y.toInt()
                // Returning true on down makes this view the target for the rest of the gesture,
                // including the up event.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                // Movement under touchSlop on both axes is treated as a tap rather than a drag.
                if (abs(x - downX) < touchSlop && abs(y - downY) < touchSlop) {
                    performClick()
                }
            }
        }
        return false
    }

    /**
     * Hides or shows the seek bar, the thin progress bar and vBottom together.
     */
    fun setProgressHidden(hidden: Boolean) {
        binding.seekBar.visibility = if (hidden)  View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (hidden) View.GONE else View.VISIBLE
        binding.vBottom.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}

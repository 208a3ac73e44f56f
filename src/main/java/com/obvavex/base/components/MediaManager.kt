/*
 * Plays one audio source at a time through a single shared MediaPlayer. play resets or creates the
 * player. Then, 50 ms later on the main thread, the call's options and callback are stored, http
 * addresses are downloaded first, and audio permission is asked for when visualization is
 * requested. onPrepared starts playback with an optional Visualizer and an optional per-second
 * progress poll. Completion, errors and stop all end in resetState, which releases these, notifies
 * the callback and then clears it.
 */
package com.obvavex.base.components

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.media.audiofx.Visualizer

import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ValueHolder
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.StringUtils
import com.obvavex.base.util.file.FileUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import rx.RxObservableSchedulerTransformer

import xyz.doikki.videoplayer.player.VideoViewManager

import java.io.File
import java.util.concurrent.TimeUnit

object MediaManager {
  private var mediaPlayer: MediaPlayer? = null
  private var useVisualizer = false//可视化
  private var shouldTrackProgress = false //记录进度
  private var visualizer: Visualizer? = null
  private var progressDisposable: Disposable? = null
  private var loadTask: ValueHolder<*>? = null
  /**
   * Holds the callback of the latest play only; resetState clears it, so later player events reach
   * nobody.
   */
  private var callback: TaskCallbacks? = null
  private var callbackData: Any? = null
  private var currentAddress: String? = null

  private class VisualizerListener : Visualizer.OnDataCaptureListener {
    override fun onWaveFormDataCapture(visualizer: Visualizer, waveform: ByteArray, samplingRate: Int) {
      // Each waveform capture sends its peak from getWaveAmplitude, truncated to Int, to the
      // callback's onStop.
      getCallback()?.onStop(getWaveAmplitude(waveform).toInt())
    }

    override fun onFftDataCapture(visualizer: Visualizer, fft: ByteArray, samplingRate: Int) {}
  }

  /**
   * @param showLoading 是否显示Loading框
   */
  fun play(path: String?, visualizer: Boolean = false, trackProgress: Boolean = false, callback: TaskCallbacks? = null, callbackData: Any? = null, showLoading: Boolean = true) {
    if (path == null || path.isBlank()) {
      return
    }
    if (mediaPlayer != null) {
      try {
        // Stopping a playing player first notifies and clears the previous callback; reset then
        // returns the player to idle so a new data source can be set.
        if (mediaPlayer!!.isPlaying) {
          stop()
        }
        mediaPlayer!!.reset()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else {
      initMediaPlayer()
    }
    scheduleStart(path, visualizer, trackProgress, callback, callbackData, showLoading)
  }

  private fun scheduleStart(address: String, visualizer: Boolean, trackProgress: Boolean, callback: TaskCallbacks?, callbackData: Any?, showLoading: Boolean) {
    // Until this delayed task runs, the shared fields still hold the previous call's options.
    CommUtil.runOnMainThread(50) {
      startLoading(callback, visualizer, trackProgress, callbackData, address, showLoading)
    }
  }

  private fun startLoading(callback: TaskCallbacks?, visualizer: Boolean, trackProgress: Boolean, callbackData: Any?, address: String, showLoading: Boolean) {
    this.callback = callback
    useVisualizer = visualizer
    shouldTrackProgress = trackProgress
    this.callbackData = callbackData
    currentAddress = address
    callback?.setTag(callbackData)
    progressDisposable?.dispose()
    loadTask?.reset()

    if (StringUtils.isHttpUrl(address)) {
      if (showLoading) {
        CommUtil.showLoading()
      }
      // Loading is hidden in any case; a null or blank result plays nothing and notifies no
      // callback.
      loadTask = FileUtil.getOrDownloadFile(address, "audio") { path: String? ->
        CommUtil.hideLoading()
        if (path != null && path.isNotBlank()) {
          checkPermissionAndPlay(path)
        }
      }

    } else {
      checkPermissionAndPlay(address)
    }
  }

  private fun checkPermissionAndPlay(address: String) {
    // Without a current activity, or when permission is denied, nothing is prepared and the
    // callback is not told.
    if (useVisualizer) {
      val activity = AppUtils.currentActivity
      if (activity != null) {
        activity.checkAudioPermissions { granted ->
          if (granted) {
            setDataSourceAndPrepare(address)
          }
        }
      }
    } else {
      setDataSourceAndPrepare(address)
    }
  }

  private fun initMediaPlayer() {
    mediaPlayer = MediaPlayer()
    mediaPlayer!!.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
    mediaPlayer!!.setOnBufferingUpdateListener { mp, percent -> onBufferingUpdate(mp, percent) }
    mediaPlayer!!.setOnPreparedListener { mp -> onPrepared(mp) }
    mediaPlayer!!.setOnCompletionListener { mp -> onCompletion(mp) }
    mediaPlayer!!.setOnErrorListener { mp, what, extra -> onError(mp, what, extra) }
  }

  private fun setDataSourceAndPrepare(path: String) {
    try {
      if (path.startsWith("assets://")) {
        val split = path.split("://")
        if (split.size > 1) {
          val filename = split[1]
          val afd = AppUtils.context.assets.openFd(filename)
          mediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
          afd.close()
        }
      } else {
        mediaPlayer!!.setDataSource(File(path).absolutePath)
      }
      mediaPlayer!!.prepareAsync()
    } catch (e: Exception) {
      e.printStackTrace()
      resetState(error = true, e = e)
    }
  }

  private fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
    callback?.onStart(percent)
  }

  private fun onPrepared(mp: MediaPlayer) {
    if (callback != null) {
      callback!!.onCancel()
    }
    mediaPlayer?.start()
    if (useVisualizer) {
      try {
        visualizer?.release()
        visualizer = Visualizer(mediaPlayer!!.audioSessionId)
        visualizer?.scalingMode = Visualizer.SCALING_MODE_NORMALIZED
        visualizer?.captureSize = Visualizer.getCaptureSizeRange()[1]
        visualizer?.setDataCaptureListener(VisualizerListener(), Visualizer.getMaxCaptureRate(), true, false)
        visualizer?.enabled = true
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    if (shouldTrackProgress) {
      // Emits at once and then every second. For example, position 30000 and duration 180000 ms
      // report onRangeChanged(30000, 180000), while a duration of zero or less is skipped.
      progressDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).compose(RxObservableSchedulerTransformer()).subscribe {
        if (mediaPlayer != null) {
          try {
            val timePos = mediaPlayer!!.currentPosition
            val duration = mediaPlayer!!.duration
            if (duration > 0) {
              callback?.onRangeChanged(timePos, duration)
            }
          } catch (e: Exception) {
            resetState(error = true, e = e)
          }
        }
      }
    }
  }

  private fun onCompletion(mp: MediaPlayer) {
    resetState()
  }

  private fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
    resetState(error = true)
    // Returning true marks the error as handled, so MediaPlayer does not also call the completion
    // listener.
    return true
  }

  /**
   * visible reaches the callback only on a normal end: stop passes true and completion passes
   * false.
   */
  private fun resetState(visible: Boolean = false, error: Boolean = false, e: Exception? = null) {
    progressDisposable?.dispose() //停止进度记录
    loadTask?.reset() //停止网络请求
    visualizer?.let {
      it.enabled = false
      it.release()
    }
    visualizer = null
    if (error) {
      callback?.onError(e ?: Exception("media player error"))
    } else {
      callback?.onComplete()
      callback?.onVisibilityChanged(visible)
    }
    callback = null
    callbackData = null
    try {
      // Stops only while playing, and exceptions from an invalid player state are ignored; play
      // resets the player before it is reused.
      if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
        mediaPlayer!!.stop()
      }
    } catch (_: Exception) {
    }
  }

  /**
   * Reads the byte after every 32nd index and keeps the largest value, starting from 0.0, so empty
   * input gives 0.0. For example, byte -100 gives 29, doubled to 58; byte 10 gives 139, which
   * wraps to -117 and then -234, so it never wins.
   */
  fun getWaveAmplitude(data: ByteArray): Double {
    var amplitude = 0.0
    (0..data.size - 1 step 32).forEach { i ->
      val dbValue = ((data[i + 1] + 128 + 1).toByte() * 2).toDouble()
      if (dbValue > amplitude) {
        amplitude = dbValue
      }
    }
    return amplitude
  }

  fun getCallback(): TaskCallbacks? {
    return callback
  }

  fun stop() {
    resetState(visible = true)
    // Besides the player state, stop releases the sound pool and clears its cache.
    soundPool?.release()
    soundPoolCacheMap?.clear()
    soundPool = null
  }

  fun releaseAll() {
    stop()
    // After stopping, the player is reset to idle and VideoViewManager's removeAll is called.
    mediaPlayer?.reset()
    VideoViewManager.instance().removeAll()
  }

  fun isPlayingCurrent(): Boolean {
    // Checks the video player registered under the last audio address, which resetState never
    // clears, rather than the MediaPlayer.
    return currentAddress != null && VideoViewManager.instance().get(currentAddress!!)?.isPlaying == true
  }

  fun setPaused(paused: Boolean) {
    if (paused) {
      // Pausing leaves the progress poll running, so it keeps reporting the same position.
      mediaPlayer?.pause()
    } else {
      mediaPlayer?.start()
    }
  }

  private var soundPool: SoundPool? = null
  private var soundPoolCacheMap: MutableMap<String, Int>? = null
}

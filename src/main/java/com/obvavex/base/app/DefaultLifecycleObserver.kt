/*
 * Ties per-page resources to an Android lifecycle: navigation observers, RxJava disposables,
 * VideoViews and coroutine scopes are registered here and torn down together. Each collection is
 * created lazily on first use, so any may be null. On ON_PAUSE every playing VideoView is paused;
 * on ON_DESTROY disposeAll unregisters observers from NavigationHelper, disposes disposables,
 * cancels scopes, marks the observer destroyed and releases videos. After that observeIds and
 * bindDisposable ignore new registrations, while putVideoView and bindScope still accept them.
 */
package com.obvavex.base.app

import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.obvavex.base.components.GlobalAnimOverlay
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.module.GlobalService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import com.obvavex.base.model.BaseObserver
import xyz.doikki.videoplayer.player.VideoView

class DefaultLifecycleObserver(private val pageName: String) : LifecycleObserver {

    /**
     * Callbacks per id, kept so disposeAll can hand each list back to
     * NavigationHelper.removeObserver.
     */
    private var observers: MutableMap<Int, MutableList<NavigationHelper.ObserverCallback>>? = null

    /**
     * Maps observer.hashCode() to its disposable for removeDisposable; two observers with equal
     * hash codes share one slot, the later replacing the earlier in the map while both stay in the
     * composite.
     */
    private var disposableMap: SparseArray<Disposable>? = null
    private var disposables: CompositeDisposable? = null

    private var videoViews: MutableMap<String, VideoView>? = null
    private var scopes: MutableList<CoroutineScope>? = null

    /**
     * Set by disposeAll and never reset.
     */
    private var isDestroyed = false

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        GlobalService.checkHeartBeat()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposeAll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        videoViews?.let {
            for ((key, videoView) in it) {
                // Only playing videos are paused here; onResume does not restart them.
                if (videoView.isPlaying) {
                    videoView.pause()
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
    }

    fun observeIds(ids: IntArray, observer: NavigationHelper.ObserverCallback) {
        if (isDestroyed) {  //已销毁时不再添加
            return
        }
        if (observers == null) {
            observers = mutableMapOf()
        }
        // The callback is appended for every id, so a repeated id or a second call registers it
        // again.
        for (id in ids) {
            var observerList = observers!![id]
            if (observerList == null) {
                observerList = mutableListOf()
                observers!![id] = observerList
            }
            observerList.add(observer)
            NavigationHelper.getInstance().registerObserver(id, observer)
        }
    }

    fun bindDisposable(observer: BaseObserver<*>, disposable: Disposable) {
        if (isDestroyed) {  //已销毁时不再添加
            return
        }
        if (disposableMap == null) {
            disposableMap = SparseArray()
        }
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposableMap!!.put(observer.hashCode(), disposable)
        disposables!!.add(disposable)
    }

    fun disposeAll() {
        if (observers?.isNotEmpty() == true) {
            observers?.let {
                for ((id, observerList) in it) {
                    NavigationHelper.getInstance().removeObserver(id, observerList)
                }
            }
            observers?.clear()
        }

        // Only when something was bound are both emptied, disposed and nulled; dispose cancels
        // every disposable still in the composite.
        if ((disposableMap?.size() ?: 0) != 0 || (disposables?.size() ?: 0) > 0) {
            disposableMap?.clear()
            disposables?.dispose()
            disposableMap = null
            disposables = null
        }

        scopes?.forEach {
            it.cancel()
        }
        scopes?.clear()
        scopes = null

        // From here on observeIds and bindDisposable return early.
        isDestroyed = true

        // Runs on every disposeAll, even when nothing was bound.
        GlobalAnimOverlay.startGlobalAnim()

        releaseVideoViews()
    }

    fun removeDisposable(observer: BaseObserver<*>) {
        // Looked up by hashCode; CompositeDisposable.remove also disposes the disposable it
        // removes.
        val disposable = disposableMap?.get(observer.hashCode())
        if (disposable != null) {
            disposableMap?.remove(observer.hashCode())
            disposables?.remove(disposable)
        }
    }

    fun putVideoView(videoView: VideoView, key: String?) {
        if (videoViews == null) {
            videoViews = mutableMapOf()
        }

        //避免相同videoview多次添加
        val mapKey = key ?: videoView.hashCode().toString()
        // Same key, different view: the old view is paused and released before being replaced; the
        // same view again leaves the map unchanged.
        if (videoViews!!.containsKey(mapKey)) {
            if (videoViews!![mapKey] != videoView) {
                videoViews!![mapKey]!!.pause()
                videoViews!![mapKey]!!.release()
                videoViews!![mapKey] = videoView
            }
        } else {
            videoViews!![mapKey] = videoView
        }
    }

    fun releaseVideoViews() {
        videoViews?.let {
            for ((key, videoView) in it) {
                // Every view is paused and released whether playing or not, and the map is dropped
                // so a later putVideoView starts a fresh one.
                videoView.pause()
                videoView.release()
            }
        }

        videoViews = null
    }

    fun newScope(): CoroutineScope {
        // Named after pageName and bound, so disposeAll cancels it.
        val scope = MainScope() + CoroutineName(pageName)
        bindScope(scope)
        return scope
    }

    fun bindScope(scope: CoroutineScope) {
        if (scopes == null) {
            scopes = mutableListOf()
        }
        scopes!!.add(scope)
    }

    fun cancelScope(scope: CoroutineScope) {
        // Cancels even a scope that was never bound; removing it from the list is then a no-op.
        scope.cancel()
        scopes?.remove(scope)
    }

}

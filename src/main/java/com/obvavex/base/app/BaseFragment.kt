/*
 * Base fragment that records whether its view exists and keeps per-id observer callbacks
 * registered with the NavigationHelper singleton until the view is destroyed. It also reports page
 * start and end to MobclickAgent on resume and pause, and forwards toast, loading and
 * confirm-dialog calls to the hosting BaseActivity. Most helpers do nothing when the host is not a
 * BaseActivity.
 */
package com.obvavex.base.app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.obvavex.base.components.NavigationHelper
import com.obvavex.base.library.AppUtils
import com.obvavex.base.library.ResultCallback
import com.umeng.analytics.MobclickAgent

open class BaseFragment : Fragment() {

    private var viewCreated = false

    private var enabled = true

    /**
     * Callbacks this fragment registered, keyed by id; the map is created on the first bind and
     * emptied in onDestroyView, so NavigationHelper keeps none of them past the view.
     */
    private var delegates: MutableMap<Int, NavigationHelper.ObserverCallback>? = null

    open fun onReload() {
    }

    open fun onLoadData() {
    }

    fun bindDelegate(id: Int, delegate: NavigationHelper.ObserverCallback) {
        bindDelegates(IntArray(1) { id }, delegate)
    }

    fun bindDelegates(ids: IntArray, delegate: NavigationHelper.ObserverCallback) {
        // Nothing is bound when there is no host or the host is not a BaseActivity, because
        // isActivityDestroyed then returns true.
        if (!isActivityDestroyed()) {
            val registered = this.delegates ?: mutableMapOf<Int, NavigationHelper.ObserverCallback>().also {
                this.delegates = it
            }
            ids.forEach { id ->
                // Replace any callback already registered for this id
                if (registered.containsKey(id)) {
                    NavigationHelper.getInstance().unregisterDelegate(id, registered[id])
                    registered.remove(id)
                }
                // Each id keeps one callback: binding ids [1, 1] registers once, then unregisters
                // and registers again, leaving a single entry.
                registered[id] = delegate
                NavigationHelper.getInstance().registerDelegate(id, delegate)
            }
        }
    }

    val baseActivity get() = activity as? BaseActivity

    val navigator get() = baseActivity?.obtainRequestManager()

    /**
     * True when the activity is null or not a BaseActivity, not only when it is destroyed.
     */
    fun isActivityDestroyed() = baseActivity?.let {
        it.isDestroyed
    } ?: true

    fun isFragmentActive() =  viewCreated &&
            !isActivityDestroyed() &&
            (isAdded && !isDetached && !isRemoving)

    /**
     * Elvis binds tighter than &&, so without a BaseActivity that part is false and the whole
     * result is false.
     */
    fun isVisibleToUser() = !isHidden &&
            baseActivity?.let {
                it.isActive()
            } ?: false &&
            isFragmentActive()


    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, both keyed by the runtime class's simple name, so each
        // subclass is tracked as its own page.
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes every registration made through bindDelegates; a later view starts with an empty
        // map.
        delegates?.forEach { observerCallback ->
            NavigationHelper.getInstance().unregisterDelegate(observerCallback.key, observerCallback.value)
        }
        delegates?.clear()
    }

    fun showToast(value: String) {
        baseActivity?.showToast(value)
    }

    fun stopLoading() {
        // With a BaseActivity only the loading indicator stops; otherwise
        // AppUtils.hideLoading runs.
        baseActivity?.apply {
            stopLoading()
        } ?: AppUtils.hideLoading()
    }

    fun startLoading(cancelable: Boolean = false) {
        baseActivity?.startLoading(cancelable)
    }


    /**
     * Without a BaseActivity nothing is shown and the callback is not called from here.
     */
    fun showConfirmDialog(ensure: String, cancel: String = "取消", content: String, cancelable: Boolean = true , callback: ResultCallback<Boolean>? = null) {
        baseActivity?.showConfirmDialog(ensure, cancel, content, cancelable, callback)
    }

}

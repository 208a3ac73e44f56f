package app.service

import android.view.ViewGroup
import com.obvavex.base.components.MediaState
import com.obvavex.base.components.anim.BasePlayerView

/**
 * What every module service gets from ServiceManager; each hook does nothing unless overridden.
 */
interface ModuleLifecycle {
    fun onInit() {}

    fun onLoad() {}

    fun onHomeChanged(isHome: Boolean) {}

    fun onLogChanged(isLogin: Boolean) {}

    /** True when this module handled the scheme host. */
    fun parseWebScheme(host: String, params: Map<String, String>): Boolean = false

    fun handleGlobalMessage(code: Int, params: Map<String, Any>): Boolean = false

    fun handleGlobalAnimation(container: ViewGroup, state: MediaState): BasePlayerView? = null
}

package com.obvavex.base.app

import androidx.lifecycle.ViewModel
import com.obvavex.base.library.AppUtils

abstract class BaseViewModel : ViewModel() {

    /**
     * Hides the global loading indicator when this model's work stops.
     */
    fun releaseLibrary() {
        AppUtils.hideLoading()
    }

    /**
     * Stops the loading of the current activity tracked by AppUtils.
     */
    fun resumeLibrary() {
        AppUtils.hideLoading()
    }

}

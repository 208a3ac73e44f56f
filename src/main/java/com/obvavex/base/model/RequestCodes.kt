package com.obvavex.base.model

/**
 * Request codes shared by the base activities.
 */
object RequestCodes {
    /**
     * Shared by every base activity, so a screen's own request codes must differ.
     */
    const val REQUEST_PERMISSION = 1001
}

package com.obvavex.base.model

import com.obvavex.base.library.SharedPrefsStore

/**
 * Device-wide settings (environment overrides, teenager password), in the public store.
 */
object PublicInfo : SharedPrefsStore("ObvaVex_SP_Public")

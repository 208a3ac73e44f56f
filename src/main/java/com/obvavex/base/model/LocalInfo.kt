package com.obvavex.base.model

import com.obvavex.base.library.SharedPrefsStore

/**
 * Local caches of the home screens (feed cache, watch positions).
 */
object LocalInfo : SharedPrefsStore("ObvaVex_SP_Local")

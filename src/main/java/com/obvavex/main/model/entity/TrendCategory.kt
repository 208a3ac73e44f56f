/*
 * Bundles the fields of one trend entry; every property is mutable and has a default, so an empty
 * instance can be built first and filled in later.
 */
package com.obvavex.main.model.entity

import android.view.View
import com.obvavex.base.model.entity.IEntity

data class TrendCategory(
    var type: Int = 0,
    var compilation: Compilation? = null,
    var title: String = "",
    var classification: String = "",
    var view: View? = null,
    var listCompilation: List<Compilation>? = null,
) : IEntity

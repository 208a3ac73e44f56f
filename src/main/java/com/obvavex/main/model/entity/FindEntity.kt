/*
 * Pairs an Int type with an optional Compilation, both defaulted.
 */
package com.obvavex.main.model.entity

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class FindEntity(var type:Int=0,var compilation:Compilation?=null):IEntity {
}

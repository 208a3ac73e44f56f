/*
 * Describes a section; name is the only property that can be reassigned after creation.
 */
package com.obvavex.main.model.entity

import com.obvavex.base.model.entity.IEntity

data class SectionEntity(
    var name: String,
    val id: Long,
    val display: Boolean,
    val compilationsDataCount: Int,
    val styleType: String
):IEntity {

    /**
     * True only when styleType exactly matches "STYLE_25" (case-sensitive); any other value gives
     * false.
     */
    fun isTreeStyle(): Boolean {
        return styleType == "STYLE_25"
    }
}

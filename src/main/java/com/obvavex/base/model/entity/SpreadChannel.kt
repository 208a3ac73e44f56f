package com.obvavex.base.model.entity

/**
 * The promotion channel a media batch belongs to.
 */
data class SpreadChannel(val id: Long) : IEntity

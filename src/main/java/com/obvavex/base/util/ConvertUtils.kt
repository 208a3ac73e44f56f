/*
 * Converts loosely typed values to Int or Long, falling back to a default instead of throwing, and
 * adds a helper that detaches a View from its parent.
 */
package com.obvavex.base.util

import android.view.View
import android.view.ViewGroup

object ConvertUtils {
fun toInt(o: Any?): Int {
    return toIntOrDefault(o, -1)
}

/**
 * Floats and doubles truncate toward zero, and a Long keeps only its low 32 bits, so
 * 3_000_000_000L gives -1294967296. Other values go through toString, so "3.5" or " 7" fail to
 * parse and yield def.
 */
fun toIntOrDefault(o: Any?, def: Int): Int {
    if (o == null) return def
    var result: Int = def
    try {
        result = when (o) {
            is Int -> o
            is Long -> o.toInt()
            is Float -> o.toInt()
            is Double -> o.toInt()
            else -> o.toString().toInt()
        }
    } catch (_: Exception) {
    }
    return result
}

fun toLong(o: Any?): Long {
    return toLongOrDefault(o, -1)
}

fun toLongOrDefault(o: Any?, def: Long): Long {
    if (o == null) return def
    var result = def
    try {
        result = when (o) {
            is Long -> o
            is Int -> o.toLong()
            is Float -> o.toLong()
            is Double -> o.toLong()
            else -> o.toString().toLong()
        }
    } catch (_: Exception) {
    }
    return result
}
}

fun View.removeFromParent() {
    val group = parent as? ViewGroup
    if (group != null) {
        group.removeView(this)
    }
}

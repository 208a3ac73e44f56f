/*
 * Test helpers that walk a view hierarchy depth-first, parent before children, and find the first
 * TextView whose text matches exactly.
 */
package com.obvavex.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Every view under this one, itself first. */
fun View.tree(): Sequence<View> = sequenceOf(this) +
    ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).tree() } } ?: emptySequence())

fun View.textView(text: String): TextView? = tree().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

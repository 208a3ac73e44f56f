package com.obvavex.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvavex.base.model.UserManager
import com.obvavex.video.AppHost

/** Logs the device in on the server stand-in, as Splash does before Main. */
fun deviceLogin() {
    var done = false
    UserManager.checkLogin { done = true }
    check(AppHost.waitUntil { done } && UserManager.isLoggedIn) { "device login failed" }
}

/** Every view under this one, itself first. */
fun View.tree(): Sequence<View> = sequenceOf(this) +
    ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).tree() } } ?: emptySequence())

fun View.textView(text: String): TextView? = tree().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

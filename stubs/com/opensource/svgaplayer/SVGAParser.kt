// Stands in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser (not served): the shared parser the
// app sets up with its context; nothing parses SVGA files in the sources.
package com.opensource.svgaplayer

import android.content.Context

class SVGAParser private constructor() {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        private val shared = SVGAParser()

        @JvmStatic
        fun shareParser(): SVGAParser = shared
    }
}

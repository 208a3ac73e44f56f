/*
 * Guesses whether an okio Buffer holds readable text by checking the leading code points of a
 * copy, so the original stays unread.
 */
@file:JvmName("BinaryDetector")

package app.io

import java.io.EOFException

import okio.Buffer

import kotlin.ranges.coerceAtMost

fun Buffer.isPlainText(): Boolean {
    return try {
        val buffer = Buffer()
        val byteCount = size.coerceAtMost(64L)
        copyTo(buffer, 0L, byteCount)

        // Reads at most 16 code points from at most 64 copied bytes; an empty buffer counts as
        // text.
        for (i in 0 until 16) {
            if (buffer.exhausted()) {
                return true// 没有更多字节可读
            }

            val codePoint = buffer.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }

        true
    } catch (e: EOFException) {
        false
    }
}

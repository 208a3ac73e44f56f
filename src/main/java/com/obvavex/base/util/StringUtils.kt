/*
 * Provides null-tolerant string checks and helpers: blank tests, URL and image-type tests by
 * prefix or suffix, joining, SHA-256 hex hashing, and rewriting image URLs on matching hosts to
 * request a resized copy. The URL and equality checks treat null or blank input as false.
 */
package com.obvavex.base.util

import com.obvavex.base.library.AppUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object StringUtils {

    fun String?.hasNonBlankText() = this != null && this.trim().isNotBlank()

    fun String?.isNullOrBlankAfterTrim() = this == null || this.trim().isBlank()

    fun String?.isNullOrBlank() = this == null || this.isBlank()

    /**
     * The match is exact and case-sensitive. A blank receiver or a blank candidate never matches,
     * so "a".equalsAny("", "a") is true but " ".equalsAny(" ") is false.
     */
    fun String?.equalsAny(vararg anothers: String): Boolean {
        if (this.isNullOrBlankAfterTrim()) return false
        return anothers.any {
            if (!it.hasNonBlankText()) {
                false
            } else {
                this == it
            }
        }
    }

    fun String?.isLocalFileUrl(): Boolean {
        return if (this.hasNonBlankText()) {
            this!!.startsWith("file://", true)
        } else {
            false
        }
    }

    fun String?.isGifUrl(): Boolean {
        return if (this.hasNonBlankText()) {
            this!!.endsWith(".gif", true)
        } else {
            false
        }
    }

    fun String?.isJpegUrl(): Boolean {
        return if (this.hasNonBlankText()) {
            // The suffix tests ignore case, so "PHOTO.JPG" counts, but a URL with a query after
            // the extension does not.
            this!!.endsWith(".jpg", true) || this.endsWith(".jpeg", true)
        } else {
            false
        }
    }

    fun String?.isHttpUrl(): Boolean {
        return if (this.hasNonBlankText()) {
            this!!.startsWith("http://", true) || this.startsWith("https://", true)
        } else {
            false
        }
    }

    /**
     * Only the length is checked, so any 11 non-blank characters pass, letters included.
     */
    fun String?.isPhoneNumber(): Boolean = this != null && !this.isBlank() && this.length == 11

    /**
     * Puts the separator before every element after the first: ["a","b","c"] with ", " gives "a,
     * b, c", and an empty array gives "".
     */
    fun join(arr: Array<String>, with: String): String {
        val sb = StringBuilder()
        for (i in arr.indices) {
            if (i > 0 && i < arr.size) {
                sb.append(with)
            }
            sb.append(arr[i])
        }
        return sb.toString()
    }

    fun join(list: List<String>, with: String): String {
        val sb = StringBuilder()
        for (i in list.indices) {
            if (i > 0 && i < list.size) {
                sb.append(with)
            }
            sb.append(list[i])
        }
        return sb.toString()
    }

    fun String?.getImageMimeType(): String {
        return when {
            this.isJpegUrl() -> {
                "image/JPEG"
            }
            this != null && this.endsWith(".png", true) -> {
                "image/PNG"
            }
            this.isGifUrl() -> {
                "image/GIF"
            }
            else -> "image/*"
        }
    }

    /**
     * Hashes the UTF-8 bytes, shifting each signed byte into 0..255 and padding it to two
     * lowercase hex digits, so -1 becomes "ff" and 10 becomes "0a", for 64 characters in all. A
     * caught failure returns "".
     */
    fun sha256(str: String): String {
        var sha256 = ""
        try {
            val instance: MessageDigest = MessageDigest.getInstance("SHA-256")
            instance.update(str.toByteArray(Charset.forName("UTF-8")))
            val digest: ByteArray = instance.digest()
            val sb = StringBuffer()
            for (b in digest) {
                var i: Int = b.toInt()
                if (i < 0) {
                    i += 256
                }
                if (i < 16) {
                    sb.append("0")
                }
                sb.append(Integer.toHexString(i))
            }
            sha256 = sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return sha256
    }

    /**
     * Unlike the blank checks, whitespace counts as text here, so " " is not empty.
     */
    @JvmStatic fun isEmpty(text: String?) = text.isNullOrEmpty()

    // Plain forms of the extensions above, for callers that write StringUtils.x(text).
    @JvmName("hasNonBlankTextOf") fun hasNonBlankText(text: String?) = text.hasNonBlankText()
    @JvmName("equalsAnyOf") fun equalsAny(text: String?, vararg anothers: String) = text.equalsAny(*anothers)
    @JvmName("isLocalFileUrlOf") fun isLocalFileUrl(text: String?) = text.isLocalFileUrl()
    @JvmName("isGifUrlOf") fun isGifUrl(text: String?) = text.isGifUrl()
    @JvmName("isHttpUrlOf") fun isHttpUrl(text: String?) = text.isHttpUrl()
    @JvmName("isPhoneNumberOf") fun isPhoneNumber(text: String?) = text.isPhoneNumber()
    @JvmName("getImageMimeTypeOf") fun getImageMimeType(text: String?) = text.getImageMimeType()
    @JvmName("resizeImageUrlOf") fun resizeImageUrl(url: String?, width: Int = 0, height: Int = 0, quality: Int = 80) =
        url.resizeImageUrl(width, height, quality)

    private val HEX_DIGITS = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'A',
        'B',
        'C',
        'D',
        'E',
        'F'
    )

    fun String?.resizeImageUrlDefaultQuality(width: Int, height: Int): String {
        return resizeImageUrl(width, height, 80)
    }

    /**
     * Appends image-processing parameters to http URLs on the hosts matched below. Other URLs come
     * back unchanged, and null or blank input gives "".
     */
    fun String?.resizeImageUrl(width: Int = 0, height: Int = 0, quality: Int = 80): String {
        // 处理空输入，防止空指针异常
        if (isNullOrBlank()) {
            return ""
        }

        // A URL that already carries "?imageView2/" is returned as is, so a second call does not
        // append the parameters again.
        return if (this != null && this.isNotBlank() && !this.contains("?imageView2/")) {
            val urlPattern = "(.*\\.imgcdn-one\\.example)|(.*\\.imgcdn-two\\.example)|(.*\\.imgcdn-three\\.example)"
            val regex = Regex(urlPattern)
            if (regex.containsMatchIn(this) && startsWith("http")) {
                // With width 300, height 200 and quality 80, the result is url +
                // "?imageView2/1/w/300/h/200/80". A zero dimension is left out.
                val sb = StringBuilder("$this?imageView2/1")
                if (width > 0 && height == width) {
                    // 正方形图片
                    val midWidth = AppUtils.dpToPx(10f)
                    // Square sizes snap to multiples of five times midWidth, never below one step.
                    // With midWidth 20, width 200 gives ratio (10+3)/5 = 2 and size 200, and width
                    // 60 gives (3+3)/5 = 1 and size 100.
                    val ratio = (width / midWidth + 3) / 5
                    val size: Int = if (ratio > 1) midWidth * 5 * ratio else midWidth * 5
                    sb.append("/w/$size")
                    sb.append("/h/$size")
                } else {
                    if (width != 0) sb.append("/w/$width")
                    if (height != 0) sb.append("/h/$height")
                }
                sb.append("/$quality")
                sb.toString()
            } else {
                this
            }
        } else {
            this ?: ""
        }
    }
}

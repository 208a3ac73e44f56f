/*
 * Holds one tag's text and its mutable selection flag.
 */
package home.settings

data class VideoTagBean(
    val str: String,
    var selected: Boolean
)

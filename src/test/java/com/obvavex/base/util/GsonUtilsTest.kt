/*
 * Checks that GsonUtils.parseJsonObject reads a title containing escaped quotes both from a plain
 * JSON object and from the same object wrapped as a quoted JSON string.
 */
package com.obvavex.base.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GsonUtilsTest {
    @Test
    fun parseJsonObjectReadsPlainJsonAndAQuotedJsonString() {
        assertEquals("say \"hi\"", GsonUtils.parseJsonObject("""{"title":"say \"hi\""}""")!!.getString("title"))
        // This input is a JSON string literal whose content is the object, so the quotes around
        // "hi" are escaped twice.
        assertEquals("say \"hi\"", GsonUtils.parseJsonObject(""""{\"title\":\"say \\\"hi\\\"\"}"""")!!.getString("title"))
    }
}

/*
 * Checks on a plain Application that SpUtil.putStrings stores every pair of a map under the named
 * preferences file and that getString reads them back, giving its default for a key looked up in
 * another file.
 */
package prefs

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpUtilTest {
    @Test
    fun putStringsStoresEveryPairUnderItsFile() {
        val context = RuntimeEnvironment.getApplication()
        SpUtil.putStrings(context, "conf", mapOf("a" to "1", "b" to "2"))
        assertEquals("1", SpUtil.getString(context, "conf", "a", null))
        assertEquals("2", SpUtil.getString(context, "conf", "b", null))
        assertEquals("none", SpUtil.getString(context, "other", "a", "none"))
    }
}

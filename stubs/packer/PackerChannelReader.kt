// Stands in for the packer channel reader packer.PackerChannelReader (APK channel, not served): reads
// the channel written as the comment of the installed APK; null when there is none.
package packer

import android.content.Context
import java.util.zip.ZipFile

object PackerChannelReader {

    @JvmStatic
    fun getChannel(context: Context): String? = try {
        ZipFile(context.applicationInfo.sourceDir).use { it.comment?.trim()?.takeIf(String::isNotEmpty) }
    } catch (e: Exception) {
        null
    }
}

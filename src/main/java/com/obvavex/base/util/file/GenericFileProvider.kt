package com.obvavex.base.util.file

import android.net.Uri
import androidx.core.content.FileProvider
import com.obvavex.base.library.Contexts
import java.io.File

/**
 * The app's file provider, so downloaded files (an update APK) can be handed to other apps.
 */
class GenericFileProvider : FileProvider() {
    companion object {
        /**
         * The authority is the package name plus ".fileprovider" and must match the provider entry
         * in the manifest.
         */
        fun getUriForFile(file: File): Uri =
            getUriForFile(Contexts.context, Contexts.context.packageName + ".fileprovider", file)
    }
}

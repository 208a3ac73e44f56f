/*
 * Configures Glide for the app: it switches off module scanning from the manifest and puts the
 * disk cache in the app's internal cache directory.
 */
package com.obvavex.base

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule : AppGlideModule() {
    /**
     * 是否解析 Manifest 里配置的模块，true：解析，false：不解析
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    public override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(InternalCacheDiskCacheFactory(context))
    }
}

package glideconfig

import android.content.Context
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import java.io.File

/**
 * Glide's disk cache option: a disk LRU cache in the app's internal cache dir, with Glide's
 * default folder name and size.
 */
class ContextGlideOption(context: Context) : DiskLruCacheFactory(
    { File(context.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR) },
    DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong()
)

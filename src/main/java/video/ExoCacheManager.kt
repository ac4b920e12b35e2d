/*
 * Lazily creates one SimpleCache over FileManager.videoDir with an LRU evictor, and returns that
 * same instance on every later call. Each call first measures the folder and deletes it once it
 * reaches the size limit.
 */
package video

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import app.logger.LogManager
import app.storage.FileManager
import app.util.FileUtil
import app.util.ResourceHelper

object ExoCacheManager {

    private var cache: SimpleCache? = null

    @Synchronized
    fun getCache(): SimpleCache {
        val cacheDir = FileManager.videoDir
        val cacheSize = FileUtil.getFolderSize(cacheDir)
        // 100 * 1024 * 1024 = 104857600 bytes (100 MiB). The folder is deleted even when the cache
        // instance already exists, and the same limit bounds the evictor below.
        if (cacheSize >= 100 * 1024 * 1024) {
            LogManager.error("ExoCacheManager", "delete all cache files")
            cacheDir.deleteRecursively()
        }

        if (cache == null) {
            val evictor = LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024)
            val databaseProvider = StandaloneDatabaseProvider(ResourceHelper.getContext()!!)
            cache = SimpleCache(cacheDir, evictor, databaseProvider);
        }
        return cache!!
    }
}

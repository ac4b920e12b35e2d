package video

import com.google.android.exoplayer2.upstream.cache.h_2
import j5.j_2
import app.logger.LogManager
import app.storage.FileManager
import app.util.FileUtil
import app.util.ResourceHelper

object ExoCacheManager {

    private var cache: h_2? = null

    @Synchronized
    fun getCache(): h_2 {
        val cacheDir = FileManager.getVideoDir()
        val cacheSize = FileUtil.getFolderSize(cacheDir)
        // At 100 * 1024 * 1024 = 104,857,600 bytes the folder delete is attempted, on every call,
        // before the cache is reused or built.
        if (cacheSize >= 100 * 1024 * 1024) {
            LogManager.error("ExoCacheManager", "delete all cache files")
            cacheDir.delete()
        }

        // Built once. @Synchronized stops two threads from each creating an instance on the same
        // folder.
        if (cache == null) {
            val evictor = j_2(100 * 1024 * 1024)
            val databaseProvider = v3.b_2(ResourceHelper.getContext()!!)
            cache = h_2(cacheDir, evictor, databaseProvider);
        }
        return cache!!
    }
}

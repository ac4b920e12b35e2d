/*
 * Application startup that runs its work only when the current process name equals the app
 * package, so any other process of the app skips it. onCreate installs the platform HTTP response
 * cache, runs AppStartup, sets up FileDownloader and configures Fresco, in that order.
 * Configuration changes save the device language again and reapply it. isMainProcess is recomputed
 * on every read by scanning the running processes.
 */
package me.vidu.mobile

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.http.HttpResponseCache
import app.logger.LogManager
import app.prefs.AppPreferences
import app.startup.AppStartup
import app.storage.FileManager
import app.util.DeviceUtil
import app.util.LanguageUtil
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

class VApp : Application() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any exception here is swallowed, so a failed language update leaves the current
        // configuration and does not crash the app.
        try {
            if (isMainProcess) {
                LogManager.info(TAG, "onConfigurationChanged -> $newConfig")
                // saveLanguage runs on DeviceUtil before getLanguage reads the language that is
                // then applied.
                val language = DeviceUtil.apply { saveLanguage() }.getLanguage()
                LanguageUtil.attachBaseContext2(this, language)
            }
        } catch (e: Exception) {
        }

    }

    override fun onCreate() {
        super.onCreate()
        if (isMainProcess) {
            initHttpCache()
            //app main process initialize
            AppStartup.init(this)
            FileDownloader.setup(this)
            initFresco()
        }
    }

    private fun initHttpCache() {
        try {
            // Installs a 128 MiB cache in FileManager's HTTP cache folder. If install throws, the
            // error is logged and startup continues without a cache.
            HttpResponseCache.install(FileManager.getHttpCacheDir(), HTTP_RESPONSE_DISK_CACHE_MAX_SIZE.toLong())
        } catch (e: Exception) {
            LogManager.error(TAG, "initHttpCache failed -> " + e.message)
        }

    }

    /**
     * 是否是主進程
     * @return boolean 是true 否false
     */
    private val isMainProcess: Boolean
        get() = try {
            val pid = android.os.Process.myPid()
            var processName = ""
            val manager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = manager.runningAppProcesses
                    .iterator()

            // The loop stops at the first process whose pid matches this one; if none matches,
            // processName stays empty and the package comparison fails.
            while (true) {
                if (!processes.hasNext()) {
                    break
                }

                val process = processes.next()
                if (process.pid == pid) {
                    processName = process.processName
                    break
                }
            }

            DeviceUtil.getAppPackage().equals(processName, ignoreCase = true)
        } catch (e: Exception) {
            // Any failure, including in the system service lookup, counts as not the main process,
            // so onCreate then skips all initialization.
            false
        }

    private fun initFresco() {
        // Pooled image bytes in Java buffers and no native transcoder: the pipeline needs none of Fresco's native libraries.
        // The disk caches live in FileManager's image folders, which General's "Clear image cache" measures and empties.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setMainDiskCacheConfig(diskCacheIn { FileManager.imageDir })
            .setSmallImageDiskCacheConfig(diskCacheIn { FileManager.smallImageDir })
            .experiment().setNativeCodeDisabled(true)
            .build())
        // The current version code is recorded only after Fresco is set up, and only in the main
        // process.
        AppPreferences.setLastAppVersion(DeviceUtil.getAppVersionCode())
    }

    /** A disk cache in the folder [dir] names, found when the cache first opens. */
    private fun diskCacheIn(dir: () -> File) = DiskCacheConfig.newBuilder(this)
        .setBaseDirectoryPathSupplier { dir().parentFile }
        .setBaseDirectoryName(dir().name)
        .build()

    companion object {
        private const val TAG = "VApp"

        // 128 * 1024 * 1024 = 134,217,728 bytes, widened to Long when it is passed to the cache.
        private const val HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 128 * 1024 * 1024 // 128MiB
    }

}

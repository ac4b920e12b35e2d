/*
 * Resolves the app's storage directories, creates them on demand and builds timestamped file paths
 * inside them. Most directories sit under baseDir, which is external app-specific storage or,
 * failing that, a private internal directory; log-related ones sit under the internal logDir
 * instead. Every directory getter builds a fresh File on each access and, unless told not to,
 * creates the folder and logs whether mkdir succeeded. Callers therefore need no setup call first.
 * Path generators name files by the current millisecond, so two calls within one millisecond
 * produce the same path.
 */
package app.storage

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.logger.LogManager
import app.util.DeviceUtil
import app.util.FileUtil
import app.util.ResourceHelper
import me.vidu.mobile.R
import java.io.File
import java.io.IOException

object FileManager {

    val resourceIdFirst = R.drawable.img
    val resourceIdSecond = R.drawable.video
    /**
     * Computed once when the object is first used, e.g. package plus ".fileProvider".
     */
    val fileProviderAuthority = "${DeviceUtil.getAppPackage()}.fileProvider"
    val resourceBaseUri =
        ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + DeviceUtil.getAppPackage() + "/"

    /**
     * Uses mkdirs rather than mkdir, so missing parent folders are created too.
     */
    private val recordDir: File
        get() = File(baseDir, "record").apply {
            if (!exists()) {
                val mkdirs = mkdirs()
                LogManager.info("FileManager", "create Directory(video) ${if (mkdirs) "success" else "failed"}")
            }
        }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable; the fallback is an
     * internal private directory that getDir creates if needed.
     */
    val baseDir: File
        get() = ResourceHelper.getContext().getExternalFilesDir(null)
            ?: ResourceHelper.getContext().getDir("root", Context.MODE_PRIVATE)

    val videoDir: File
        get() = File(baseDir, "video").apply {
            if (!exists()) {
                // mkdir creates only the last path segment, so this depends on baseDir already
                // existing.
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(video) ${if (mkdir) "success" else "failed"}")
            }
        }

    fun generateFaceImagePath(): String {
        // Produces e.g. ".../face_detection/<millis>.jpg"; nothing is created on disk here.
        return "${getFaceDetectionDir().absolutePath}/${System.currentTimeMillis()}.jpg"
    }

    fun generatePictureImagePath(): String {
        return "${getPictureDir().absolutePath}/${System.currentTimeMillis()}.jpg"
    }

    /**
     * Returns null both when the file already exists, because createNewFile then returns false,
     * and when creation throws IOException.
     */
    fun createPictureUri(): Uri? {
        val picture = File(generatePictureImagePath())
        try {
            // A repeat call in the same millisecond hits an existing file and falls through to
            // null.
            if (picture.createNewFile()) {
                return FileUtil.getUriForFile2(picture)
            }
        } catch (e: IOException) {
            LogManager.error("FileManager", "generatePictureUri failed -> ${e.message}")
        }
        return null
    }

    fun generatePornCheckImagePath(): String {
        return "${getPornCheckDir().absolutePath}/${System.currentTimeMillis()}.jpg"
    }

    fun generateVideoPath(): String {
        return "${recordDir.absolutePath}/${System.currentTimeMillis()}.mp4"
    }

    val audioDir: File
        get() = File(baseDir, "audio").apply {
            if (!exists()) {
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(audio) ${if (mkdir) "success" else "failed"}")
            }
        }

    val backupDir: File
        get() = File(baseDir, "backup").apply {
            if (!exists()) {
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(backup) ${if (mkdir) "success" else "failed"}")
            }
        }

    @Suppress("SameParameterValue")
    fun getFaceDetectionDir(createIfNotExists: Boolean = true): File {
        return File(
            baseDir, "face_detection"
        ).apply {
            if (!exists() && createIfNotExists) {
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(face_detection) ${if (mkdir) "success" else "failed"}")
            }
        }
    }

    val imageDir: File
        get() = File(baseDir, "image").apply {
            if (!exists()) {
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(image) ${if (mkdir) "success" else "failed"}")
            }
        }

    val smallImageDir: File
        get() = File(baseDir, "small_image").apply {
            if (!exists()) {
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(small_image) ${if (mkdir) "success" else "failed"}")
            }
        }

    /**
     * Lives under the cache directory and is never created here, so whoever uses it must create
     * it.
     */
    fun getHttpCacheDir(): File {
        return File(ResourceHelper.getContext().cacheDir, "http_cache")
    }

    @Suppress("SameParameterValue")
    fun getAgoraDir(createIfNotExists: Boolean = true): File {
        return File(
            logDir, "agora"
        ).apply {
            if (!exists() && createIfNotExists) {
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(agora) ${if (mkdir) "success" else "failed"}")
            }
        }
    }

    val appDir: File
        get() = File(logDir, "app").apply {
            if (!exists()) {
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(app) ${if (mkdir) "success" else "failed"}")
            }
        }

    @Suppress("unused")
    fun getMediaSoupDir(createIfNotExists: Boolean = true): File {
        return File(
            logDir, "media_soup"
        ).apply {
            if (!exists() && createIfNotExists) {
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(media_soup) ${if (mkdir) "success" else "failed"}")
            }
        }
    }

    /**
     * getDir already creates the directory, so the mkdir branch below normally does not run.
     */
    val logDir: File
        get() = ResourceHelper.getContext().getDir("log", Context.MODE_PRIVATE)
            .apply {
                if (!exists()) {
                    val mkdir = mkdir()
                    LogManager.info("FileManager", "create Directory(log) ${if (mkdir) "success" else "failed"}")
                }
            }

    @Suppress("SameParameterValue")
    fun getPictureDir(createIfNotExists: Boolean = true): File {
        return File(
            baseDir, "picture"
        ).apply {
            // Same create-on-demand rule as the other flagged getters; the default true creates
            // the folder.
            if (!exists() && createIfNotExists) {
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(picture) ${if (mkdir) "success" else "failed"}")
            }
        }
    }

    @Suppress("SameParameterValue")
    fun getPornCheckDir(createIfNotExists: Boolean = true): File {
        return File(
            baseDir, "porn_check"
        ).apply {
            // With createIfNotExists false, the returned File may point to a missing folder.
            if (!exists() && createIfNotExists) {
                val mkdir = mkdir()
                LogManager.info("FileManager", "create Directory(porn_check) ${if (mkdir) "success" else "failed"}")
            }
        }
    }
}

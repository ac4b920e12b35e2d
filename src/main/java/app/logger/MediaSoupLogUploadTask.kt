/*
 * Zips the single path given as savePath into FileManager.logDir in the background and uploads the
 * result as file type 42. LogManager.uploadMediaSoupLog sets mediaSoupUploading before running the
 * task. A failed zip gives null, and onSuccess then clears the flag. A started upload clears the
 * flag and deletes the zip once its listener gets a message or an abort.
 */
package app.logger

import app.storage.FileManager
import task.TaskCallback
import app.upload.UploadEventStub
import app.util.FileUtil
import app.util.StopWatch
import me.vidu.mobile.bean.upload.UploadTask
import java.io.File
import java.util.UUID

/**
 * MediaSoup日志上传任务
 */
class MediaSoupLogUploadTask(
    private val savePath: String
) : TaskCallback<File?> {

    override fun doInBackground(): File? {
        var success = true
        var zipPath = ""
        val stopWatch = StopWatch().start()
        try {
            // Named from the current millisecond time plus "_mediaSoup.zip"; unlike the other
            // upload tasks, no existence check comes before the zip.
            zipPath = FileManager.logDir.absolutePath + "/" + System.currentTimeMillis() + "_mediaSoup.zip"
            FileUtil.zipMultipleFiles(mutableListOf(savePath), zipPath, false)
            LogManager.info("Logger", "zip success took ${stopWatch.end()}ms -> $zipPath")
        } catch (e: Exception) {
            success = false
            LogManager.error("Logger", "zip failed -> ${e.message}")
        }
        return if (success) File(zipPath) else null
    }

    override fun onSuccess(file: File?) {
        if (file == null) {
            LogManager.setMediaSoupUploading(false)
            return
        }
        UploadTask()
            .setId(UUID.randomUUID().toString())
            .setFileType(42)
            .setLocalPath(file.absolutePath)
            .setListener(MediaSoupLogUploadListener(file))
            .start()
    }

    private class MediaSoupLogUploadListener(
        private val file: File
    ) : UploadEventStub() {

        override fun onMessage(msg: String?) {
            LogManager.setMediaSoupUploading(false)
            FileUtil.deleteFileAsync(file, true)
        }

        override fun abort(code: Any?) {
            LogManager.setMediaSoupUploading(false)
            FileUtil.deleteFileAsync(file, true)
        }
    }

}

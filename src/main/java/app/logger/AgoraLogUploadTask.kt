/*
 * Zips the directory from FileManager.getAgoraDir(false) into FileManager.logDir in the
 * background, then uploads the zip as file type 41. LogManager.uploadAgoraLog sets its
 * agoraUploading flag before running this task. A missing directory or a failed zip yields null,
 * and onSuccess then resets the flag. When an upload starts, its listener resets the flag and
 * deletes the zip on either a message or an abort.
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
 * Agora日志上传任务
 */
class AgoraLogUploadTask : TaskCallback<File?> {

    override fun doInBackground(): File? {
        var success = true
        val stopWatch = StopWatch().start()
        val agoraFile = FileManager.getAgoraDir(false)
        var zipFile: File? = null
        if (!agoraFile.exists()) {
            return null
        }
        try {
            // The name is the current millisecond time plus "_agora.zip", so zips from different
            // runs get different names unless they are made in the same millisecond.
            zipFile = File(
                FileManager.logDir,
                System.currentTimeMillis().toString() + "_agora.zip"
            )
            FileUtil.zipFile(agoraFile, zipFile.absolutePath, true, 5)
            LogManager.info("Logger", "zip success took ${stopWatch.end()}ms -> ${zipFile.absolutePath}")
        } catch (e: Exception) {
            success = false
            LogManager.error("Logger", "zip failed -> ${e.message}")
        }
        return if (success) zipFile else null
    }

    override fun onSuccess(file: File?) {
        if (file == null) {
            LogManager.setAgoraUploading(false)
            return
        }
        UploadTask()
            .setId(UUID.randomUUID().toString())
            .setFileType(41)
            .setLocalPath(file.absolutePath)
            .setListener(AgoraLogUploadListener(file))
            .start()
    }

    private class AgoraLogUploadListener(
        private val file: File
    ) : UploadEventStub() {

        override fun onMessage(msg: String?) {
            LogManager.setAgoraUploading(false)
            FileUtil.deleteFileAsync(file, true)
        }

        override fun abort(code: Any?) {
            LogManager.setAgoraUploading(false)
            FileUtil.deleteFileAsync(file, true)
        }
    }

}

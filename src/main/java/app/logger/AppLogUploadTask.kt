/*
 * Zips the app's xlog directory into FileManager.logDir and uploads it as file type 40, tied to
 * the optional activity. If the directory is missing or the zip fails, the task logs through
 * LogManager.errorWithDetail with code "3025". That call also submits the code to ReportManager
 * when a type-0 BaseLogger is registered. The optional callback hears the outcome: a resource
 * failure string when no zip was made, otherwise what the upload listener receives. The
 * appUploading flag set by LogManager.uploadAppLog is cleared on each of these paths, and the zip
 * is deleted once the upload responds.
 */
package app.logger

import app.storage.FileManager
import task.TaskCallback
import app.upload.UploadEventStub
import app.util.FileUtil
import app.util.ResourceHelper
import app.util.StopWatch
import me.vidu.mobile.R
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.ui.activity.base.BaseActivity
import java.io.File
import java.util.UUID

/**
 * App日志上传任务
 */
class AppLogUploadTask(
    private val callback: UploadEventStub?,
    private val activity: BaseActivity?
) : TaskCallback<File?> {

    override fun doInBackground(): File? {
        var success = true
        // Matches the logPath that LogManager.init passes to appenderOpen (appDir + "/xlog"), so
        // the zip holds the files xlog writes.
        val dir = File(FileManager.appDir, "xlog")
        var file: File? = null
        if (!dir.exists()) {
            LogManager.errorWithDetail(
                "Logger",
                "uploadAppLog failed -> not find dir(${dir.absolutePath})",
                "3025"
            )
            return null
        }
        try {
            val stopWatch = StopWatch().start()
            file = File(FileManager.logDir, System.currentTimeMillis().toString() + "_app.zip")
            FileUtil.zipFile(dir, file.absolutePath, true, 5)
            LogManager.info("Logger", "zip success took ${stopWatch.end()}ms -> ${file.absolutePath}")
        } catch (e: Exception) {
            LogManager.errorWithDetail(
                "Logger",
                "uploadAppLog failed -> ${e.message}",
                "3025"
            )
            success = false
        }
        return if (success) file else null
    }

    override fun onSuccess(file: File?) {
        if (file == null) {
            LogManager.setAppUploading(false)
            callback?.onMessage(ResourceHelper.getString(R.string.upload_phase_fail))
            return
        }
        UploadTask()
            .setId(UUID.randomUUID().toString())
            .setActivity(activity)
            .setFileType(40)
            .setLocalPath(file.absolutePath)
            .setListener(AppLogUploadListener(file, callback))
            .start()
    }

    private class AppLogUploadListener(
        private val file: File,
        private val callback: UploadEventStub?
    ) : UploadEventStub() {

        /**
         * Any message from the upload is logged as a failure with code "3025" before the flag is
         * cleared, the zip deleted and msg relayed.
         */
        override fun onMessage(msg: String?) {
            LogManager.setAppUploading(false)
            LogManager.errorWithDetail("Logger", "uploadAppLog failed -> $msg", "3025")
            FileUtil.deleteFileAsync(file, true)
            callback?.onMessage(msg)
        }

        override fun abort(code: Any?) {
            LogManager.setAppUploading(false)
            FileUtil.deleteFileAsync(file, true)
            callback?.abort(code as String)
        }
    }

}

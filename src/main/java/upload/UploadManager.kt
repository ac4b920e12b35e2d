/*
 * Single entry point that validates an upload task and hands it to one shared ServerUploadEngine
 * held as an UploadListener. start checks the id, file type, local path and file existence in that
 * order. The first failing check sends the handle_exception string to the task's listener, logs
 * the reason, and returns without uploading. cancel reports a non-empty task id to the engine
 * through onUploadError.
 */
package upload

import java.io.File
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.manager.upload.engine.ServerUploadEngine
import app.upload.UploadListener
import app.util.ResourceHelper

object UploadManager {
    private const val TAG = "UploadManager"

    private var engine: UploadListener = ServerUploadEngine()

    /**
     * 结束上传
     *
     * @param taskId 任务 Id
     */
    fun cancel(taskId: String) {
        // An empty id is ignored without logging anything.
        if (taskId.isNotEmpty()) {
            LogManager.info(TAG, "cancel -> taskId($taskId)")
            engine.onUploadError(taskId)
        }
    }

    /**
     * 开始上传
     */
    fun start(task: UploadTask) {
        if (task.id.isNullOrEmpty()) {
            task.listener?.onMessage(ResourceHelper.getString(R.string.handle_exception))
            LogManager.error(TAG, "start failed -> id should not be null")
            return
        }
        // A zero or negative fileType is rejected.
        if (task.fileType <= 0) {
            task.listener?.onMessage(ResourceHelper.getString(R.string.handle_exception))
            LogManager.error(TAG, "start failed -> invalid fileType(${task.fileType})")
            return
        }
        if (task.localPath.isNullOrEmpty()) {
            task.listener?.onMessage(ResourceHelper.getString(R.string.handle_exception))
            LogManager.error(TAG, "start failed -> localPath should not be null")
            return
        }
        // localPath was checked non-empty just above, so the non-null assertion holds.
        if (!File(task.localPath!!).exists()) {
            task.listener?.onMessage(ResourceHelper.getString(R.string.handle_exception))
            LogManager.error(TAG, "start failed -> file not exist(${task.localPath})")
            return
        }
        engine.onUploadTask(task)
    }

}

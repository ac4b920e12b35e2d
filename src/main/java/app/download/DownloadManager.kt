/*
 * Checks download tasks and forwards them to one shared ThirdPartyDownloadEngine, held as a
 * DownloadListener. startTask checks the id, the URL and the save path in that order. The first
 * missing value is logged and reported to the task's listener as a failure, and the call stops
 * there. A valid task goes to onTaskChanged. cancelTask passes a non-empty id to onMessage.
 */
package app.download

import app.logger.LogManager
import app.util.ResourceHelper
import download.DownloadListener
import download2.ThirdPartyDownloadEngine
import me.vidu.mobile.bean.download.DownloadTask

object DownloadManager {

    private const val TAG = "DownloadManager"

    private val downloader: DownloadListener = ThirdPartyDownloadEngine()

    /**
     * @param taskId 下载任务ID
     */
    fun cancelTask(taskId: String) {
        // An empty id is ignored silently, with no log and no call to the engine.
        if (taskId.isNotEmpty()) {
            LogManager.info(TAG, "cancel -> taskId($taskId)")
            downloader.onMessage(taskId)
        }
    }

    /**
     * 开始下载
     */
    fun startTask(task: DownloadTask) {
        if (task.id.isNullOrEmpty()) {
            LogManager.error(TAG, "start failed -> id should not be null")
            // The listener is optional; without one, the failure is only logged.
            task.listener?.notifyStatus(
                isComplete = false,
                errorMsg = ResourceHelper.getString(R.string.base_res_parameter_invalid)
            )
            return
        }
        if (task.downloadUrl.isNullOrEmpty()) {
            LogManager.error(TAG, "start failed -> downloadUrl should not be null")
            task.listener?.notifyStatus(
                isComplete = false,
                errorMsg = ResourceHelper.getString(R.string.base_res_parameter_invalid)
            )
            return
        }
        if (task.savePath.isNullOrEmpty()) {
            LogManager.error(TAG, "start failed -> savePath should not be null")
            task.listener?.notifyStatus(
                isComplete = false,
                errorMsg = ResourceHelper.getString(R.string.base_res_parameter_invalid)
            )
            return
        }
        // The engine is reached only once the id, the URL and the save path have all been checked.
        downloader.onTaskChanged(task)
    }

}

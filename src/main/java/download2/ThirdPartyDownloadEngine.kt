/*
 * Runs DownloadTask downloads through FileDownloader and passes each download's callbacks to the
 * task's own listener. onTaskChanged adds a task to the shared tasks list, rejecting an id that is
 * already present. startDownload then creates and starts the library task and maps the task id to
 * the returned download id. Completion or error removes the task from the list under lock, so the
 * same id can be started again. onMessage uses the id map to pause a running download.
 */
package download2

import download.DownloadListener
import app.logger.LogManager
import me.vidu.mobile.bean.download.DownloadTask
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import app.util.FileUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

class ThirdPartyDownloadEngine : DownloadListener {
    companion object {
        private const val TAG = "ThirdPartyDownloadEngine"
    }

    /**
     * Tasks that are currently downloading. The list is guarded by lock and is used only to reject
     * duplicate ids.
     */
    private val tasks = mutableListOf<DownloadTask>()
    /**
     * Maps a task id to its FileDownloader download id. Entries are written at start and never
     * removed in this class.
     */
    private val downloadIds = HashMap<String, Int>()
    private val lock = Object()

    /**
     * 开始下载
     * @param downloadTask 下载对象
     */
    private fun startDownload(downloadTask: DownloadTask) {
        // setForceReDownload(true) makes the library fetch the file again even if one already
        // exists at savePath. start() returns the download id that is stored at the end of this
        // method.
        val downloadId = FileDownloader.getImpl()
            .create(downloadTask.downloadUrl)
            .setPath(downloadTask.savePath)
            .setForceReDownload(true)
            .setSyncCallback(false)
            .setListener(object : DownloadListenerAdapter() {
                override fun completed(download: BaseDownloadTask) {
                    LogManager.info(TAG, "download completed -> fileName(${download.getFilename()})")
                    // Removing the task under lock frees its id, so a later onTaskChanged with the
                    // same id is accepted again.
                    synchronized(lock) {
                        tasks.remove(downloadTask)
                    }
                    downloadTask.listener?.onFailure(downloadTask.savePath!!)
                }

                override fun connected(
                    download: BaseDownloadTask,
                    text: String?,
                    flag: Boolean,
                    offset: Int,
                    size: Int
                ) {
                    LogManager.info(
                        TAG,
                        "download connected -> fileName(${download.getFilename()}) size(${
                            FileUtil.formatFileSize(
                                size.toDouble()
                            )
                        })"
                    )
                }

                override fun error(download: BaseDownloadTask, e: Throwable) {
                    super.error(download, e)
                    LogManager.error(
                        TAG,
                        "download failed -> fileName(${download.getFilename()}) errMsg(${e.message})"
                    )
                    synchronized(lock) {
                        tasks.remove(downloadTask)
                    }
                    // Only these four network exception types count as connection errors. For
                    // example, a SocketTimeoutException gives true and any other failure gives
                    // false; the flag and the message then go to notifyStatus.
                    val isConnectionError: Boolean = e is ConnectException ||
                            e is UnknownHostException ||
                            e is SSLHandshakeException ||
                            e is SocketTimeoutException

                    downloadTask.listener?.notifyStatus(isConnectionError, e.message)
                }

                // 下载中的回调
                override fun progress(download: BaseDownloadTask, current: Int, total: Int) {
                    super.progress(download, current, total)
                    // current and total arrive as Int and are widened to Long for the listener.
                    downloadTask.listener?.onProgress(current.toLong(), total.toLong())
                }

            })
            .start()

        LogManager.info(
            TAG,
            "download start -> id(${downloadTask.id}) downloadId(${downloadId}) url(${downloadTask.downloadUrl}) savePath(${downloadTask.savePath})"
        )

        // The map entry is written only after start() returns, so onMessage can pause this
        // download only from then on.
        downloadIds[downloadTask.id!!] = downloadId
    }

    /**
     * Pauses the download rather than removing it. A taskId with no map entry does nothing.
     */
    override fun onMessage(taskId: String) {
        // 单独取消第三方下载组件下载
        downloadIds[taskId]?.let {
            FileDownloader.getImpl().pause(it)
        }
    }

    override fun onTaskChanged(task: DownloadTask) {
        // The duplicate check and the add share one lock, so two calls with the same id cannot
        // both pass. startDownload then runs outside the lock.
        synchronized(lock) {
            tasks.forEach {
                if (it.id == task.id) {
                    LogManager.error(
                        TAG,
                        "start failed -> exist task with the same id(${it.id})"
                    )
                    return
                }
            }
            tasks.add(task)
        }
        startDownload(task)
    }
}

/*
 * Callback contract that reports a changed DownloadTask or a plain text message.
 */
package download

import me.vidu.mobile.bean.download.DownloadTask

interface DownloadListener {
    fun onTaskChanged(task: DownloadTask)
    fun onMessage(message: String)
}

/*
 * Gives FileDownloader listeners empty handlers for error, paused, pending, progress and warn, so
 * a subclass overrides only what it needs. completed and connected throw AbstractMethodError
 * instead, so any subclass that receives those callbacks must override both.
 */
package download2

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

open class DownloadListenerAdapter : FileDownloadListener() {
    override fun error(task: BaseDownloadTask, e: Throwable) {

    }

    override fun paused(task: BaseDownloadTask, current: Int, total: Int) {

    }

    override fun pending(task: BaseDownloadTask, current: Int, total: Int) {

    }

    override fun progress(task: BaseDownloadTask, current: Int, total: Int) {

    }

    override fun warn(task: BaseDownloadTask) {

    }

    override fun completed(task: BaseDownloadTask) {
        throw AbstractMethodError()
    }

    override fun connected(task: BaseDownloadTask, text: String?, flag: Boolean, offset: Int, size: Int) {
        throw AbstractMethodError()
    }
}

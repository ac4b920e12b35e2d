// Stand-in for com.liulishuo.filedownloader.FileDownloadListener (FileDownloader library, not served): the download callbacks.
package com.liulishuo.filedownloader

abstract class FileDownloadListener {
    protected abstract fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int)

    protected open fun connected(task: BaseDownloadTask, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
    }

    protected abstract fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int)

    protected abstract fun completed(task: BaseDownloadTask)

    protected abstract fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int)

    protected abstract fun error(task: BaseDownloadTask, e: Throwable)

    protected abstract fun warn(task: BaseDownloadTask)

    internal fun firePending(t: BaseDownloadTask, so: Int, total: Int) = pending(t, so, total)
    internal fun fireConnected(t: BaseDownloadTask, total: Int) = connected(t, null, false, 0, total)
    internal fun fireProgress(t: BaseDownloadTask, so: Int, total: Int) = progress(t, so, total)
    internal fun fireCompleted(t: BaseDownloadTask) = completed(t)
    internal fun firePaused(t: BaseDownloadTask, so: Int, total: Int) = paused(t, so, total)
    internal fun fireError(t: BaseDownloadTask, e: Throwable) = error(t, e)
}

/*
 * Base notifier whose status and failure hooks throw NullPointerException unless overridden, while
 * onProgress does nothing.
 */
package download

open class DownloadNotifierStub {
    open fun notifyStatus(isComplete: Boolean, errorMsg: String?) {
        throw NullPointerException()
    }

    open fun onProgress(downloadedBytes: Long, totalBytes: Long) {
    }

    open fun onFailure(taskId: String) {
        throw NullPointerException()
    }
}

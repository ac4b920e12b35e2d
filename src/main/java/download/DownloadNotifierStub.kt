package download

/**
 * notifyStatus and onFailure always throw unless overridden; only onProgress does nothing by
 * default.
 */
open class DownloadNotifierStub {
    open fun notifyStatus(success: Boolean, taskId: String) {
        throw NullPointerException()
    }

    open fun onProgress(downloadedBytes: Long, totalBytes: Long) {
    }

    open fun onFailure(taskId: String) {
        throw NullPointerException()
    }
}

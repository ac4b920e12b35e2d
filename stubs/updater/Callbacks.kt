// Stand-in for the app-update library (not served): the listener interfaces the client reports through.
package updater

import entity.CheckEntity
import entity.UpdateEntity
import java.io.File

/** The outcome of each check, on the main thread: onCheckStart, then one of the others. */
interface UpdateCallback {
    fun onCheckStart()
    fun onHasUpdate(update: UpdateEntity)
    fun onNoUpdate()
    fun onCheckIgnore(update: UpdateEntity)
    fun onCheckError(throwable: Throwable)
    /** The user turned the offered update down (cancelled or ignored it). */
    fun onUserCancel()
}

/** Told when a check starts, with the request the requester is about to send. */
interface StartListener {
    fun onCheckStart(entity: CheckEntity)
}

/** One download of the update's file, on the main thread. */
interface DownloadProgressCallback {
    fun onStart()
    fun onProgress(currentBytes: Long, totalBytes: Long)
    fun onDownloadSuccess(file: File)
    fun onDownloadError(throwable: Throwable)
}

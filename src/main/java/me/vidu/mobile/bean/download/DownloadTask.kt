/*
 * Holds the id, URL, save path and listener for one download. Each setter returns the same
 * instance, so a task can be built in one chain. start hands the whole object to DownloadManager,
 * and cancel passes only the id.
 */
package me.vidu.mobile.bean.download

import app.download.DownloadManager
import download.DownloadNotifierStub

class DownloadTask {
    var id: String? = null
    var downloadUrl: String? = null
    var savePath: String? = null
    var listener: DownloadNotifierStub? = null

    fun setDownloadUrl(downloadUrl: String): DownloadTask {
        this.downloadUrl = downloadUrl
        return this
    }

    fun setId(id: String): DownloadTask {
        this.id = id
        return this
    }

    fun setListener(listener: DownloadNotifierStub): DownloadTask {
        this.listener = listener
        return this
    }

    fun setSavePath(savePath: String): DownloadTask {
        this.savePath = savePath
        return this
    }

    fun cancel() {
        // Throws a NullPointerException if setId was never called, because id starts out null.
        DownloadManager.cancelTask(id!!)
    }

    fun start() {
        DownloadManager.startTask(this)
    }

    override fun toString(): String {
        return "DownloadTask(id=$id, downloadUrl=$downloadUrl, savePath=$savePath, listener=$listener)"
    }
}

// Stand-in for com.liulishuo.filedownloader.FileDownloader (FileDownloader library, not served): creates tasks and pauses them by id.
package com.liulishuo.filedownloader

import java.util.concurrent.ConcurrentHashMap

class FileDownloader private constructor() {
    internal val running = ConcurrentHashMap<Int, BaseDownloadTask>()

    fun create(url: String?): BaseDownloadTask = BaseDownloadTask(this, url ?: "")

    /** Stops the task with this id; returns 1 when one was running, else 0. */
    fun pause(id: Int): Int {
        val task = running.remove(id) ?: return 0
        task.pause()
        return 1
    }

    companion object {
        private val IMPL = FileDownloader()

        @JvmStatic
        fun getImpl(): FileDownloader = IMPL
    }
}

// Stand-in for com.liulishuo.filedownloader.BaseDownloadTask (FileDownloader library, not served): downloads the url to the path on
// a background thread over HttpURLConnection (file: urls are copied), and reports to the listener on the main thread.
package com.liulishuo.filedownloader

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

class BaseDownloadTask internal constructor(private val owner: FileDownloader, private val url: String) {
    private var path: String? = null
    private var forceReDownload = false
    private var syncCallback = false
    private var listener: FileDownloadListener? = null
    @Volatile
    private var paused = false
    private val id = NEXT_ID.incrementAndGet()

    fun setPath(path: String?): BaseDownloadTask = apply { this.path = path }

    fun setForceReDownload(force: Boolean): BaseDownloadTask = apply { forceReDownload = force }

    fun setSyncCallback(sync: Boolean): BaseDownloadTask = apply { syncCallback = sync }

    fun setListener(listener: FileDownloadListener?): BaseDownloadTask = apply { this.listener = listener }

    fun getId(): Int = id

    fun getFilename(): String = path?.let { File(it).name } ?: url.substringAfterLast('/')

    fun start(): Int {
        owner.running[id] = this
        post { it.firePending(this, 0, 0) }
        Thread({ run() }, "FileDownloader-$id").start()
        return id
    }

    internal fun pause() {
        paused = true
    }

    private fun run() {
        val target = File(path ?: return fail(IllegalArgumentException("path is null")))
        try {
            if (target.exists() && !forceReDownload) {
                done()
                return
            }
            target.parentFile?.mkdirs()
            val (input, total) = open()
            post { it.fireConnected(this, total) }
            val part = File(target.path + ".temp")
            var soFar = 0
            input.use { ins ->
                part.outputStream().use { out ->
                    val buf = ByteArray(8192)
                    while (true) {
                        if (paused) {
                            val n = soFar
                            post { it.firePaused(this, n, total) }
                            return
                        }
                        val read = ins.read(buf)
                        if (read < 0) break
                        out.write(buf, 0, read)
                        soFar += read
                        val n = soFar
                        post { it.fireProgress(this, n, total) }
                    }
                }
            }
            if (!part.renameTo(target)) {
                part.copyTo(target, true)
                part.delete()
            }
            done()
        } catch (e: Throwable) {
            fail(e)
        }
    }

    private fun open(): Pair<InputStream, Int> {
        if (url.startsWith("file:")) {
            val file = File(URL(url).path)
            return file.inputStream() to file.length().toInt()
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 20000
        val code = connection.responseCode
        if (code !in 200..299) {
            connection.disconnect()
            throw java.io.IOException("response code error: $code, url: $url")
        }
        return connection.inputStream to connection.contentLength
    }

    private fun done() {
        owner.running.remove(id)
        post { it.fireCompleted(this) }
    }

    private fun fail(e: Throwable) {
        owner.running.remove(id)
        post { it.fireError(this, e) }
    }

    private fun post(step: (FileDownloadListener) -> Unit) {
        val l = listener ?: return
        if (syncCallback) step(l) else MAIN.post { step(l) }
    }

    companion object {
        private val NEXT_ID = AtomicInteger()
        private val MAIN by lazy { Handler(Looper.getMainLooper()) }
    }
}

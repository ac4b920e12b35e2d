/*
 * Reads a process's output stream line by line on whatever thread runs it and passes each
 * non-empty line to a LineCallback. run() loops until the stream ends or reading throws, then
 * calls release(), which interrupts readerThread if one was assigned and closes the reader. The
 * closed flag makes release() do its work only once, whether it is called from run() or from
 * outside.
 */
package process.log

import app.log2.RtcLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * 进程输出流实时读取器
 * 开启该进程的地方只要提供InputStream以及回调callback即可
 */
class LogStreamReader(
    inputStream: InputStream,
    @JvmField val callback: LineCallback
) : Runnable {

    @JvmField
    var reader: BufferedReader? = BufferedReader(InputStreamReader(inputStream))
    @JvmField
    var readerThread: Thread? = null
    @JvmField
    var closed = false

    fun interface LineCallback {
        fun onLine(line: String)
    }

    fun release() {
        if (closed) return
        closed = true
        RtcLogger.debug("LogStreamReader", "release")
        try {
            readerThread?.interrupt()
        } catch (e: Exception) {
            RtcLogger.error("LogStreamReader", "interrupt Thread failed -> ${e.message}")
        }
        readerThread = null
        try {
            reader?.close()
        } catch (e: IOException) {
            RtcLogger.error("LogStreamReader", "release BufferReader failed -> ${e.message}")
        }
        reader = null
    }

    override fun run() {
        try {
            var line: String?
            while (reader?.readLine().also { line = it } != null) {
                line
                    ?.takeIf { it.isNotEmpty() }
                    ?.run { callback.onLine(this) }
            }
        } catch (e: Exception) {
            //线程被打断一般提示read interrupt
            if ("read interrupted" != e.message) {
                RtcLogger.error("LogStreamReader", "readLine failed -> ${e.message}")
            }
        }
        release()
    }
}

/*
 * Sends log lines to logcat, to an HTML-formatted file, or both, as chosen by the LogConfig passed
 * to start. Until start runs, config is null and every logging call does nothing. In file modes,
 * start launches a background HandlerThread and creates the file. debug, info and error filter by
 * mode and level, then addLog buffers entries in the shared synchronized list. Once that list
 * holds LOG_SIZE entries, addLog asks the thread to write them with flushLogs. stop sends
 * LOG_DESTROY, on which the thread writes any leftovers and quits its looper.
 */
package app.log2

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import com.solrinix.aar.mediasoup2.bean.log.Log
import com.solrinix.aar.mediasoup2.config.log.LogConfig
import com.solrinix.aar.mediasoup2.config.log.LogLevel
import com.solrinix.aar.mediasoup2.config.log.LogMode
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

object RtcLogger {
    /** The callers reach the logger as `RtcLogger.instance`. */
    val instance: RtcLogger get() = this

    const val LOG_BATCH_SAVE: Int = 1000
    const val LOG_DESTROY: Int = 1001
    /**
     * This is the batch threshold: the file is written in groups of at least 20 entries, apart
     * from the final flush on stop.
     */
    const val LOG_SIZE: Int = 20

    private val logs = Collections.synchronizedList(mutableListOf<Log>())

    var config: LogConfig? = null
    private var logFile: File? = null
    private var logHandler: Handler? = null
    private var logThread: HandlerThread? = null
    private var currentLevel: LogLevel? = null
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    @Synchronized
    fun start(config: LogConfig) {
        this.config = config
        // In these modes no thread or file is made and currentLevel is not set, so level filtering
        // uses whatever an earlier file-mode start left, or none.
        if (config.logMode == LogMode.LOGCAT || config.logMode == LogMode.NULL) return
        // A repeated start while the thread runs keeps the old level and thread and only replaces
        // config.
        if (logThread == null) {
            this.currentLevel = config.logLevel
            val thread = HandlerThread("RTCLogger", Process.THREAD_PRIORITY_BACKGROUND)
            thread.start()
            logHandler = Handler(thread.looper) { handleMessage(it) }
            logThread = thread
            info("RTCLogger", "start -> logLevel(${config.logLevel}) savePath(${config.savePath})")
        }
        if (this.logFile == null) {
            val file = File(config.savePath)
            // Any existing file at savePath is deleted, so each file session begins empty; a
            // failed create is only logged.
            if (file.exists()) file.delete()
            val result = file.createNewFile()
            info("RTCLogger", "createFile(${config.savePath}) ${if (result) "success" else "failed"}")
            this.logFile = file
        }
    }

    /**
     * debug, info and error share one shape. Empty content, NULL mode, or a configured level value
     * below this level's value drops the entry. LOGCAT writes to logcat, FILE buffers for the
     * file, and LOGCAT_FILE does both.
     */
    fun debug(tag: String, content: String?) {
        if (content.isNullOrEmpty()) return
        if (config?.logMode == LogMode.NULL) return
        if (currentLevel != null && currentLevel!!.value < LogLevel.DEBUG.value) return
        val newTag = formatTag(tag)
        if (config?.logMode == LogMode.LOGCAT || config?.logMode == LogMode.LOGCAT_FILE) {
            android.util.Log.d(newTag, content)
        }
        if (config?.logMode == LogMode.FILE || config?.logMode == LogMode.LOGCAT_FILE) {
            addLog(Log(LogLevel.DEBUG, newTag, content, System.currentTimeMillis()))
        }
    }

    fun info(tag: String, content: String?) {
        if (content.isNullOrEmpty()) return
        if (config?.logMode == LogMode.NULL) return
        if (currentLevel != null && currentLevel!!.value < LogLevel.INFO.value) return
        val newTag = formatTag(tag)
        if (config?.logMode == LogMode.LOGCAT || config?.logMode == LogMode.LOGCAT_FILE) {
            android.util.Log.i(newTag, content)
        }
        if (config?.logMode == LogMode.FILE || config?.logMode == LogMode.LOGCAT_FILE) {
            addLog(Log(LogLevel.INFO, newTag, content, System.currentTimeMillis()))
        }
    }

    fun error(tag: String, content: String?) {
        if (content.isNullOrEmpty()) return
        if (config?.logMode == LogMode.NULL) return
        if (currentLevel != null && currentLevel!!.value < LogLevel.ERROR.value) return
        val newTag = formatTag(tag)
        if (config?.logMode == LogMode.LOGCAT || config?.logMode == LogMode.LOGCAT_FILE) {
            android.util.Log.e(newTag, content)
        }
        if (config?.logMode == LogMode.FILE || config?.logMode == LogMode.LOGCAT_FILE) {
            addLog(Log(LogLevel.ERROR, newTag, content, System.currentTimeMillis()))
        }
    }

    /** Ends logging: the logger thread writes what is pending and stops (LOG_DESTROY). */
    @Synchronized
    fun stop() {
        // Clearing the handler at once makes addLog drop new entries until the next start, while
        // the thread still handles messages queued before LOG_DESTROY.
        logHandler?.sendEmptyMessage(LOG_DESTROY)
        logHandler = null
        logThread = null
    }

    // Runs on the logger thread: batch-writes pending logs or shuts the thread down
    fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            LOG_BATCH_SAVE -> synchronized(logs) {
                // Several batch messages can queue for one batch, since addLog sends one for each
                // add at or above the threshold. Later messages find fewer than 20 entries and do
                // nothing.
                if (logs.size >= LOG_SIZE) flushLogs()
            }

            LOG_DESTROY -> {
                synchronized(logs) {
                    // Leftovers are flushed before the thread stops. Clearing logFile, unless a new
                    // start already came, makes the next start create a fresh file.
                    if (logs.isNotEmpty()) flushLogs()
                }
                msg.target?.removeCallbacksAndMessages(null)
                Looper.myLooper()?.quitSafely()
                synchronized(this) {
                    if (logThread == null) this.logFile = null
                }
            }
        }
        return true
    }

    fun addLog(log: Log) {
        // Entries are discarded when no handler exists, that is before a file-mode start or after
        // stop.
        if (logHandler == null) return
        logs.add(log)
        synchronized(logs) {
            if (logs.size >= LOG_SIZE) {
                logHandler?.sendEmptyMessage(LOG_BATCH_SAVE)
            }
        }
    }

    // Appends pending logs to the file as HTML lines; errors are shown in red
    fun flushLogs() {
        try {
            // The file is opened in append mode, so each batch adds to the file created by start.
            val writer = BufferedWriter(FileWriter(logFile, true))
            try {
                for (log in logs) {
                    val color = when (log.level) {
                        LogLevel.ERROR -> "<font color=\"red\">"
                        else -> "<font color=\"black\">"
                    }
                    // Each entry becomes one line: the font tag, the time as yyyy-MM-dd HH:mm:ss
                    // in brackets, the formatted tag, a colon, the content, a closing tag and
                    // <br>, then CRLF.
                    val content = "$color[${dateFormat.format(log.createdTime)}]${log.tag}:${log.content}</font><br>"
                    writer.write(content)
                    writer.write("\r\n")
                }
                writer.flush()
                // The buffer is cleared only after a successful write. If writing throws, the
                // exception is swallowed and the entries stay for the next flush.
                logs.clear()
            } finally {
                writer.close()
            }
        } catch (ignored: Exception) {

        }
    }

    /**
     * For example, "Peer" becomes "[RTCLogger][Peer]".
     */
    fun formatTag(tag: String): String = "[RTCLogger][$tag]"
}

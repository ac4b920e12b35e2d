/*
 * Routes log calls to registered loggers and starts log uploads. init loads the native libraries
 * and opens the xlog appender. register keeps at most one Logger2 per type(). The debug, info,
 * error and errorWithDetail methods all go through dispatch with a level code, and the calls
 * without a type use type 0. Each upload kind has its own flag, set here before its task runs and
 * cleared by that task, so a repeat request while one is pending returns at once.
 */
package app.logger

import app.settings.RuntimeFlags
import app.storage.FileManager
import app.upload.UploadEventStub
import com.solrinix.aar.task.TaskUtil
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import me.vidu.mobile.ui.activity.base.BaseActivity

object LogManager {

    /**
     * The upload tasks reset these flags through the setters below; a flag left true blocks
     * further uploads of that kind.
     */
    private var appUploading = false
    private var agoraUploading = false
    private var mediaSoupUploading = false

    private val lock = Any()
    private val loggers: MutableList<Logger2> = ArrayList<Logger2>()

    fun setAppUploading(appUploading: Boolean) {
        LogManager.appUploading = appUploading
    }

    fun setAgoraUploading(agoraUploading: Boolean) {
        LogManager.agoraUploading = agoraUploading
    }

    fun setMediaSoupUploading(mediaSoupUploading: Boolean) {
        LogManager.mediaSoupUploading = mediaSoupUploading
    }

    // level codes: 10 info, 30 debug, 20 error, 21 error with report code
    private fun dispatch(type: Int, level: Int, tag: String?, msg: String?, code: String?) {
        try {
            synchronized(lock) {
                // Stops at the first logger of the requested type. Because register keeps types
                // unique, only that one logger is called, and a type with no logger drops the
                // call.
                for (logger in loggers) {
                    if (logger.type() != type) {
                        continue
                    }
                    when (level) {
                        10 -> logger.info(tag, msg)
                        30 -> logger.debug(tag, msg)
                        20 -> logger.error(tag, msg)
                        21 -> logger.errorWithDetail(tag, msg, code)
                    }
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    fun debug(type: Int, tag: String?, msg: String?) {
        dispatch(type, 30, tag, msg, "")
    }

    fun debug(tag: String?, msg: String?) {
        debug(0, tag, msg)
    }

    fun error(type: Int, tag: String?, msg: String?) {
        dispatch(type, 20, tag, msg, "")
    }

    fun error(tag: String?, msg: String?) {
        error(0, tag, msg)
    }

    fun flush() {
        Log.appenderFlush()
    }

    fun info(type: Int, tag: String?, msg: String?) {
        dispatch(type, 10, tag, msg, "")
    }

    fun info(tag: String?, msg: String?) {
        info(0, tag, msg)
    }

    fun init() {
        try {
            // A link failure is caught, so init still goes on to configure xlog.
            System.loadLibrary("c++_shared")
            System.loadLibrary("marsxlog")
        } catch (e: UnsatisfiedLinkError) {
            // No native xlog on this host: its stand-in hands lines on to android.util.Log.
        }

        // Level is 1 while RuntimeFlags is enabled, otherwise 2; the same flag also opens xlog's
        // console output.
        val level =
            if (RuntimeFlags.isEnabled()) 1
            else 2

        // With the trailing slash, appDir "/a" yields "/a/xlog_cache" and "/a/xlog";
        // AppLogUploadTask zips that same xlog directory.
        val appPath = FileManager.appDir.absolutePath + "/"
        val cachePath = appPath + "xlog_cache"
        val logPath = appPath + "xlog"

        val xlog = Xlog()
        xlog.setMaxAliveTime(0, 2 * 24 * 3600)

        // Set before appenderOpen, since Log's static calls, appenderOpen included, are passed on
        // to this implementation.
        Log.setLogImp(xlog)
        Log.setConsoleLogOpen(RuntimeFlags.isEnabled())
        Log.appenderOpen(level, Xlog.AppednerModeAsync, cachePath, logPath, "Xlog", 0)
        // 2 * 1024 * 1024 = 2097152.
        xlog.setMaxFileSize(0, (2 * 1024 * 1024).toLong())
    }

    fun errorWithDetail(type: Int, tag: String?, msg: String?, code: String?) {
        dispatch(type, 21, tag, msg, code)
    }

    fun errorWithDetail(tag: String?, msg: String?, code: String?) {
        errorWithDetail(0, tag, msg, code)
    }

    /**
     * A logger whose type() is already present is ignored, so the first one registered for a type
     * stays in use until clear().
     */
    fun register(log: Logger2) {
        synchronized(lock) {
            var found = false
            for (logger in loggers) {
                if (logger.type() == log.type()) {
                    found = true
                    break
                }
            }
            if (!found) {
                loggers.add(log)
            }
        }
    }

    fun clear() {
        synchronized(lock) {
            loggers.clear()
        }
    }

    /**
     * 上传agora日志
     */
    fun uploadAgoraLog() {
        if (agoraUploading) {
            return
        }
        agoraUploading = true
        info("Logger", "uploadAgoraLog")
        TaskUtil.execute(AgoraLogUploadTask())
    }

    /**
     * 上传app日志
     */
    fun uploadAppLog(activity: BaseActivity? = null, callback: UploadEventStub? = null) {
        if (appUploading) {
            return
        }
        appUploading = true
        info("Logger", "uploadAppLog")
        // Flushes the async appender so the zip includes lines still buffered.
        flush()
        TaskUtil.execute(AppLogUploadTask(callback, activity))
    }

    /** Server-requested upload of the app log (no screen, no callback). */
    fun startUploadLogTask() = uploadAppLog()

    /** The logs sent with a user's feedback: the app log and the Agora log, each zipped to /user/upload. */
    fun uploadFeedbackLog() {
        // Each upload is skipped on its own if its flag is already set.
        uploadAppLog()
        uploadAgoraLog()
    }

    /**
     * 上传mediasoup日志
     */
    fun uploadMediaSoupLog(savePath: String) {
        if (mediaSoupUploading) {
            return
        }
        mediaSoupUploading = true
        info("Logger", "uploadMediaSoupLog")
        TaskUtil.execute(MediaSoupLogUploadTask(savePath))
    }
}

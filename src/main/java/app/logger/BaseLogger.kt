/*
 * Shared behaviour for the xlog-backed loggers; subclasses supply only a tag prefix, a console
 * switch and a type. Every level drops the call when the tag or message is null or empty. When
 * isConsoleOpen() is true it writes through xlog's Log and swallows any exception. Otherwise it
 * writes to android.util.Log only while RuntimeFlags.isEnabled().
 */
package app.logger

import app.report.ReportManager
import app.settings.RuntimeFlags
import com.tencent.mars.xlog.Log

abstract class BaseLogger : Logger2 {

    companion object {}

    abstract fun isConsoleOpen(): Boolean

    abstract fun getTag(): String

    /**
     * Wraps both tags in brackets: getTag() "AppLogger" with tag "Net" gives "[AppLogger][Net]".
     */
    private fun buildTag(tag: String): String {
        return "[" + getTag() + "][" + tag + "]"
    }

    override fun error(tag: String?, msg: String?) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) {
            return
        }
        if (isConsoleOpen()) {
            try {
                Log.e(buildTag(tag), msg)
            } catch (e: Exception) {
            }
        } else {
            if (RuntimeFlags.isEnabled()) {
                android.util.Log.e(buildTag(tag), msg)
            }
        }
    }

    override fun debug(tag: String?, msg: String?) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) {
            return
        }
        if (isConsoleOpen()) {
            try {
                Log.d(buildTag(tag), msg)
            } catch (e: Exception) {
            }
        } else {
            if (RuntimeFlags.isEnabled()) {
                android.util.Log.d(buildTag(tag), msg)
            }
        }
    }

    override fun info(tag: String?, msg: String?) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) {
            return
        }
        if (isConsoleOpen()) {
            try {
                Log.i(buildTag(tag), msg)
            } catch (e: Exception) {
            }
        } else {
            if (RuntimeFlags.isEnabled()) {
                android.util.Log.i(buildTag(tag), msg)
            }
        }
    }

    /**
     * Always logs through error first. The report goes to ReportManager only when both code and
     * message are non-empty, so an empty code logs without reporting.
     */
    override fun errorWithDetail(tag: String?, msg: String?, code: String?) {
        error(tag, msg)
        if (code.isNullOrEmpty() || msg.isNullOrEmpty()) {
            return
        }
        ReportManager.submitCode(code, msg)
    }

}

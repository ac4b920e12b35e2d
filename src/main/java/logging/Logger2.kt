/*
 * Base class that forwards error, info and report messages to LogManager under a tag; subclasses
 * must override tag, because the default getter throws.
 */
package logging

import app.logger.LogManager

open class Logger2 {

    open val tag: String get() = throw NullPointerException()

    fun logError(error: String) {
        LogManager.error(1, tag, error)
    }

    fun logInfo(info: String) {
        LogManager.info(1, tag, info)
    }

    fun logReport(s: String?, reportType: String) {
        LogManager.errorWithDetail(1, tag, s, reportType)
    }

    companion object
}

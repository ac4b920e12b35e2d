/*
 * Implements LogSink by passing each level's tag and message straight to the matching
 * android.util.Log call. error also forwards the nullable message and the optional throwable.
 */
package app.log

import android.util.Log

class AndroidLogger : LogSink {
    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun error(tag: String, msg: String?, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }

    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}

/*
 * Level-based logging target; only error takes a nullable message and an optional throwable.
 */
package app.log

interface LogSink {
    fun debug(tag: String, msg: String)
    fun warn(tag: String, msg: String)
    fun error(tag: String, msg: String?, throwable: Throwable?)
    fun info(tag: String, msg: String)
}

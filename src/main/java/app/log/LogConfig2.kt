/*
 * Holds the LogSink and the on/off switch that LogFacade reads on every call.
 */
package app.log

object LogConfig2 {
    private var sink: LogSink = AndroidLogger()
    private var enabled: Boolean = false

    fun isEnabled(): Boolean {
        return enabled
    }

    fun sink(): LogSink {
        return sink
    }
}

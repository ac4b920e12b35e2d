package org.webrtc

/**
 * Stands for WebRTC's logging hub: the logger injected at initialization (PeerConnectionFactory.initialize)
 * receives the stand-in engine's log lines at or above the chosen severity.
 */
object Logging {
    enum class Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    @Volatile private var loggable: Loggable? = null
    @Volatile private var minSeverity = Severity.LS_INFO

    internal fun inject(loggable: Loggable?, severity: Severity) {
        this.loggable = loggable
        this.minSeverity = severity
    }

    internal fun log(severity: Severity, tag: String, message: String) {
        if (severity.ordinal < minSeverity.ordinal) return
        loggable?.onLogMessage(message, severity, tag)
    }
}

/** Stands for WebRTC's injectable logger interface. */
interface Loggable {
    fun onLogMessage(message: String, severity: Logging.Severity, tag: String)
}

package timer

/** Measures how long one connection step of a room takes, in milliseconds from start(). */
class ConnectTimer {
    var startTime = 0L

    fun start(): ConnectTimer {
        startTime = System.currentTimeMillis()
        return this
    }

    /** 0 when the timer was never started. */
    fun elapsed(): Long = if (startTime == 0L) 0L else System.currentTimeMillis() - startTime
}

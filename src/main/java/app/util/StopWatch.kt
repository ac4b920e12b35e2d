/*
 * Records wall-clock start and end times. start clears any earlier end, end may be called once per
 * start, and elapsedMillis is their difference, or 0 until both are set.
 */
package app.util

/**
 * Measures the time between [start] and [end] in milliseconds.
 */
class StopWatch {
    var startTime: Long = 0
        private set
    var endTime: Long = 0
        private set

    fun start(): StopWatch {
        startTime = System.currentTimeMillis()
        endTime = 0
        return this
    }

    fun end(): Long {
        if (endTime != 0L) {
            // A second end() without a new start() throws IllegalAccessException.
            throw IllegalAccessException("end() has been called before")
        }
        endTime = System.currentTimeMillis()
        return elapsedMillis
    }

    fun isEnded(): Boolean {
        return endTime != 0L
    }

    /**
     * 取完成的耗时, 单位：毫秒
     */
    val elapsedMillis: Long
        get() = if (startTime == 0L || endTime == 0L) {
            // For example, a start at 1000 and an end at 1250 give 250; before end() this gives 0.
            0
        } else endTime - startTime
}

package http2

/** Durations between two of a request's metric points (HttpMetricPoints); a point never reached is 0. */
object ElapsedTimes {
    /** end - start in ms, or 0 when either point was not reached. */
    fun elapsedBetween(start: Long, end: Long): Long = if (start == 0L || end == 0L) 0L else end - start
}

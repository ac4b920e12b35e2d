package http2

/** The phases of one request, in ms, as HttpMetricPoints.intervals computes them. */
data class MetricIntervals(
    val dns: Long,
    val connect: Long,
    val secureConnect: Long,
    val full: Long,
    val receive: Long,
    val send: Long,
)

package rtc.kcp

/** What a KCP launch reports to its listener. */
enum class KcpResult {
    SUCCESS,
    FAILED,
    UNAVAILABLE
}

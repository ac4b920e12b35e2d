package rtc.kcp

/** The state of the KCP tunnel process. */
enum class LauncherState {
    IDLE,
    CONNECTING,
    CONNECTED
}

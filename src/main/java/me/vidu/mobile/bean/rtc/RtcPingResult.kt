/*
 * Holds an endpoint string, its delay and an integer ping mode, with companion constants naming
 * UDP, TCP and ICMP modes.
 */
package me.vidu.mobile.bean.rtc

data class RtcPingResult(val endpoint: String, val delay: Int, val endpointPingMode: Int) {
    companion object {
        const val PING_MODE_UDP = 10
        const val PING_MODE_TCP = 20
        const val PING_MODE_ICMP = 30
    }
}

/*
 * Holds QUIC options as an immutable value in which every field has a default. Callers can take
 * DEFAULT, copy it, or construct with named arguments and override only what differs. The hints
 * and the additional map default to empty.
 */
package app.cronet

import quic.QuicHint

data class CronetQuicConfig(
    val hints: List<QuicHint> = emptyList(),

    val maxServerConfigs: Int = 0,

    val idleConnectionTimeout: Int = 30,

    val reducedPingTimeout: Int = 5,

    val closeSessionOnIpChange: Boolean = true,

    val goAwaySessionOnIpChange: Boolean = true,

    val migrateSessionOnNetworkChange: Boolean = false,

    val migrateSessionEarly: Boolean = false,

    val migrateIdleSession: Boolean = false,

    val originsToForceQuicOn: Boolean = true,

    val recvBufferOptimizations: Boolean = true,

    val disableTlsZeroRtt: Boolean = true,

    val retryAlternateNetworkBeforeHandshake: Boolean = true,

    val version: String = "h3-29",

    val additional: Map<String, Any> = emptyMap()
) {
    companion object {
        val DEFAULT = CronetQuicConfig()
    }

}

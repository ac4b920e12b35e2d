package quic

/** A host known to speak QUIC, with the port to use for it. */
data class QuicHint(val host: String, val port: Int)

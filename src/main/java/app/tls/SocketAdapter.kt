/*
 * Contract for TLS socket adapters: test whether an adapter handles a socket, apply hostname and
 * protocol settings to it, and read back the selected protocol.
 */
package app.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface SocketAdapter {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    )

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun isSupported(): Boolean
}

/*
 * Applies Conscrypt-specific TLS options for OkHttp. On a Conscrypt socket it turns on session
 * tickets, sets the ALPN protocol names, and later reads the negotiated protocol back. Sockets
 * from other providers are left unchanged and yield no protocol.
 */
package app.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform

class ConscryptSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            val protocolList =
                Platform.alpnProtocolNames(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(sslSocket, protocolList)
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else {
            null
        }
    }

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    companion object {
        /**
         * Lets LazySocketAdapter build this adapter on demand; it matches only when the Conscrypt
         * platform is available and the socket is Conscrypt's, and the adapter it creates ignores
         * the socket it was built from.
         */
        val factory: LazySocketAdapter.SocketAdapterFactory =
            object : LazySocketAdapter.SocketAdapterFactory {
                override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                    ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

                override fun createAdapter(sslSocket: SSLSocket): SocketAdapter =
                    ConscryptSocketAdapter()
            }
    }
}

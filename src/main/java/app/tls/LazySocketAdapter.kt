/*
 * Defers creating a SocketAdapter until a socket the factory accepts is first configured or
 * queried, then forwards calls to that adapter.
 */
package app.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class LazySocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {

    private var delegate: SocketAdapter? = null

    /**
     * Created at most once under the lock, after which the cached delegate serves every socket,
     * even ones the factory would reject. Before creation, non-matching sockets get null and no
     * configuration.
     */
    @Synchronized private fun selectDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createAdapter(socket)
        }
        return delegate
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        socketAdapterFactory.matchesSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        selectDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    override fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        selectDelegate(sslSocket)?.configureSocket(sslSocket, hostname, protocols)
    }

    /**
     * Always true; whether a socket is handled is decided per socket through the factory.
     */
    override fun isSupported(): Boolean = true

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}

package network

import java.net.InetAddress
import java.net.URI

/** Looks up the IP address of a server url's host (MediaServer.findIp). */
object UrlHostResolver {
    /** The host's IP address; the host itself if the lookup fails. */
    fun resolve(url: String): String {
        val host = URI(if ("://" in url) url else "ws://$url").host ?: url
        return try {
            InetAddress.getByName(host).hostAddress ?: host
        } catch (e: Exception) {
            host
        }
    }
}

/*
 * Serializable media server address whose findIp prefers the given ip and otherwise resolves the
 * url.
 */
package com.solrinix.aar.mediasoup2.config.server

import java.io.Serializable
import network.UrlHostResolver

data class MediaServer(val name: String?, val url: String, val ip: String?, val port: Int)
    : Serializable {
    fun findIp(): String {
        if (!ip.isNullOrEmpty()) {
            return ip
        }
        // Reached when ip is null or empty.
        return UrlHostResolver.resolve(url)
    }
}

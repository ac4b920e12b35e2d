/*
 * Serializable signal server entry with optional name and ip, required url and port.
 */
package com.solrinix.aar.mediasoup2.config.server

import java.io.Serializable

data class SignalServer(
    val name: String?,
    val url: String,
    val ip: String?,
    val port: Int,
)
    : Serializable

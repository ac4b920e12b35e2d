/*
 * Serializable KCP endpoint settings: url, string port, optional ip, disabled by default.
 */
package com.solrinix.aar.mediasoup2.config.server

import java.io.Serializable

data class KcpServer(val url:String, val port: String, val ip: String?,  val enable:Boolean = false)
    : Serializable

/*
 * Serializable wrapper holding only the STUN server url.
 */
package com.solrinix.aar.mediasoup2.config.server

import java.io.Serializable

data class StunServer(val url:String): Serializable

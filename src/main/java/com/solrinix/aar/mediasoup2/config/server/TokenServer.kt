/*
 * Serializable wrapper holding only the token server url.
 */
package com.solrinix.aar.mediasoup2.config.server

import java.io.Serializable

data class TokenServer(val url:String) :Serializable

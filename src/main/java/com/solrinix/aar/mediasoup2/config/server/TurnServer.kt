/*
 * Serializable TURN server entry with url, username, password, and force defaulting to false.
 */
package com.solrinix.aar.mediasoup2.config.server

import java.io.Serializable

data class TurnServer(val url:String, val username:String, val password:String, val force:Boolean = false)
    : Serializable

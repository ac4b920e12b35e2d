/*
 * Serializable signal host and port, with an ip that may be null and reassigned.
 */
package me.vidu.mobile.bean.rtc

import java.io.Serializable

data class RtcSignalAddress(val host: String, val port: Int, var ip: String?): Serializable

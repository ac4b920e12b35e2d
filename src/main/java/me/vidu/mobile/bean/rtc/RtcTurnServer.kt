/*
 * Immutable TURN host together with its username and credential strings.
 */
package me.vidu.mobile.bean.rtc

data class RtcTurnServer(val host: String, val username: String, val credential: String)

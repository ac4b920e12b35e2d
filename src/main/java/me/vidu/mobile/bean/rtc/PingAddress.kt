/*
 * Immutable ping target: host url, port, timeout and how many pings to send.
 */
package me.vidu.mobile.bean.rtc

data class PingAddress(
    val url: String,
    val port: Int,
    val timeout: Int,
    val count: Int
)

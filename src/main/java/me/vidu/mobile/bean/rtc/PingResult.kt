/*
 * Immutable record of one url with its ping count, average round-trip time and type.
 */
package me.vidu.mobile.bean.rtc

data class PingResult(
    val url: String,
    val pingCount: Int,
    val avgRtt: Int,
    val pingType: String
)

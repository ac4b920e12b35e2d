/*
 * Serializable holder of a required signal address list and a nullable KCP address list, both
 * reassignable.
 */
package me.vidu.mobile.bean.rtc

import java.io.Serializable

data class RtcSignalServer(
    var hostArr: List<RtcSignalAddress>,
    var kcpHostArr: List<RtcKcpAddress>?
): Serializable

/*
 * Serializable holder of a reassignable list of token addresses, which must not be null.
 */
package me.vidu.mobile.bean.rtc

import java.io.Serializable

data class RtcTokenServer(var urlArr: List<RtcTokenAddress>): Serializable

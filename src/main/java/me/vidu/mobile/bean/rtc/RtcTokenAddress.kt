/*
 * Serializable wrapper around one URL; not a data class, so equality compares references.
 */
package me.vidu.mobile.bean.rtc

import java.io.Serializable

class RtcTokenAddress(val url: String): Serializable

/*
 * Immutable values for a snapshot: channel, rotate flag and save path.
 */
package me.vidu.mobile.bean.rtc

data class TakeSnapShot(val channel: String, val rotate: Boolean, val savePath: String)

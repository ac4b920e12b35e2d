/*
 * Immutable remote video frame size with its received, decoded, rendered and dropped frame rates.
 */
package me.vidu.mobile.bean.rtc

data class RemoteVideoStats(
    val decodedFrameWidth: Int,
    val decodedFrameHeight: Int,
    val receivedFrameRate: Int,
    val decodedFrameRate: Int,
    val renderedFrameRate: Int,
    val droppedFrameRate: Int
)

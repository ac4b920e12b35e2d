/*
 * Local video frame size and frame rates at each stage; only renderedFrameRate can be reassigned.
 */
package me.vidu.mobile.bean.rtc

data class LocalVideoStats(
    val encodedFrameWidth: Int,
    val encodedFrameHeight: Int,
    val captureFrameRate: Int,
    var renderedFrameRate: Int,
    val encodedFrameRate: Int,
    val sendFrameRate: Int
)

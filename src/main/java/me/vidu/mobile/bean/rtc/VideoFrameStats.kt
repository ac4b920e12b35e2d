/*
 * Pairs a number of seconds with a count of frames.
 */
package me.vidu.mobile.bean.rtc

data class VideoFrameStats(val seconds: Int, val frameCount: Int)

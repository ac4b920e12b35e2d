// Stand-in for io.agora.rtc.IVideoFrameObserver (Agora RTC SDK 3.5+ raw video-frame observer).
package io.agora.rtc

import java.nio.ByteBuffer

interface IVideoFrameObserver {
    fun onCaptureVideoFrame(videoFrame: VideoFrame): Boolean
    fun onPreEncodeVideoFrame(videoFrame: VideoFrame): Boolean
    fun onRenderVideoFrame(uid: Int, videoFrame: VideoFrame): Boolean
    fun getRotationApplied(): Boolean
    fun getMirrorApplied(): Boolean
    fun getObservedFramePosition(): Int

    /** One I420 frame: plane buffers with their strides. */
    class VideoFrame(
        var type: Int,
        var width: Int,
        var height: Int,
        var yStride: Int,
        var uStride: Int,
        var vStride: Int,
        var yBuffer: ByteBuffer?,
        var uBuffer: ByteBuffer?,
        var vBuffer: ByteBuffer?,
        var rotation: Int,
        var renderTimeMs: Long = 0L
    )

    companion object {
        const val POSITION_POST_CAPTURER = 1
        const val POSITION_PRE_RENDERER = 2
        const val POSITION_PRE_ENCODER = 4
    }
}

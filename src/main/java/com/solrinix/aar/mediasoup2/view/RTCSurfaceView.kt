package com.solrinix.aar.mediasoup2.view

import android.content.Context
import android.os.SystemClock
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame

/**
 * The view a mediasoup room renders a local or remote video track into. It counts the frames it receives, and of
 * those the ones it renders and the ones its frame-rate limit (setFpsReduction) drops, for the room's video stats.
 */
class RTCSurfaceView(context: Context) : SurfaceViewRenderer(context) {

    @Volatile var receivedFrameCount = 0
    @Volatile var renderedFrameCount = 0
    @Volatile var droppedFrameCount = 0
    private var minRenderPeriodNs = 0L
    private var nextRenderTimeNs = 0L

    override fun setFpsReduction(fps: Float) {
        super.setFpsReduction(fps)
        minRenderPeriodNs = if (fps <= 0f) Long.MAX_VALUE else (1_000_000_000L / fps).toLong()
        nextRenderTimeNs = 0L
    }

    override fun onFrame(frame: VideoFrame) {
        receivedFrameCount++
        val now = SystemClock.elapsedRealtimeNanos()
        val rendered = when (minRenderPeriodNs) {
            0L -> true
            Long.MAX_VALUE -> false
            else -> if (now < nextRenderTimeNs) false else {
                nextRenderTimeNs = maxOf(nextRenderTimeNs + minRenderPeriodNs, now)
                true
            }
        }
        if (rendered) renderedFrameCount++ else droppedFrameCount++
        super.onFrame(frame)
    }
}

package org.webrtc

import android.content.Context
import android.view.SurfaceView

/**
 * Stands for WebRTC's SurfaceViewRenderer: a SurfaceView that takes a video track's frames. On a host nothing is
 * drawn; once init() is called it keeps the last frame's size and tells the renderer events of the first frame and
 * of size changes. Frames before init() or after release() are dropped.
 */
open class SurfaceViewRenderer(context: Context) : SurfaceView(context), VideoSink {
    @Volatile private var initialized = false
    private var events: RendererCommon.RendererEvents? = null
    @Volatile var frameWidth = 0
        private set
    @Volatile var frameHeight = 0
        private set
    @Volatile var framesRendered = 0
        private set
    var isMirrored = false
        private set
    var currentScalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
        private set
    var hardwareScalerEnabled = false
        private set
    var maxFps = Float.POSITIVE_INFINITY
        private set

    open fun init(sharedContext: EglBase.Context?, rendererEvents: RendererCommon.RendererEvents?) {
        events = rendererEvents
        initialized = true
    }

    open fun release() {
        initialized = false
        events = null
    }

    open fun setMirror(mirror: Boolean) {
        isMirrored = mirror
    }

    open fun setScalingType(scalingType: RendererCommon.ScalingType) {
        currentScalingType = scalingType
    }

    open fun setEnableHardwareScaler(enabled: Boolean) {
        hardwareScalerEnabled = enabled
    }

    open fun setFpsReduction(fps: Float) {
        maxFps = fps
    }

    override fun onFrame(frame: VideoFrame) {
        if (!initialized) return
        val first = framesRendered == 0
        framesRendered++
        val w = frame.rotatedWidth
        val h = frame.rotatedHeight
        if (first) events?.onFirstFrameRendered()
        if (w != frameWidth || h != frameHeight) {
            frameWidth = w
            frameHeight = h
            events?.onFrameResolutionChanged(frame.buffer.width, frame.buffer.height, frame.rotation)
        }
    }
}

package org.webrtc

import java.util.concurrent.CopyOnWriteArrayList

/** Stands for WebRTC's VideoSink: takes the frames of a video track. */
interface VideoSink {
    fun onFrame(frame: VideoFrame)
}

/** Stands for WebRTC's CapturerObserver: what a capturer hands its frames to. */
interface CapturerObserver {
    fun onCapturerStarted(success: Boolean)
    fun onCapturerStopped()
    fun onFrameCaptured(frame: VideoFrame)
}

/** Stands for WebRTC's VideoProcessor: a capturer observer that may adapt frames before passing them to its sink. */
interface VideoProcessor : CapturerObserver {
    class FrameAdaptationParameters(
        @JvmField val cropX: Int, @JvmField val cropY: Int, @JvmField val cropWidth: Int, @JvmField val cropHeight: Int,
        @JvmField val scaleWidth: Int, @JvmField val scaleHeight: Int, @JvmField val timestampNs: Long, @JvmField val drop: Boolean
    )

    fun onFrameCaptured(frame: VideoFrame, parameters: VideoProcessor.FrameAdaptationParameters) {
        if (!parameters.drop) onFrameCaptured(frame)
    }

    fun setSink(sink: VideoSink?)
}

/**
 * Stands for WebRTC's VideoSource: its capturer observer takes the captured frames (from the app's capture calls)
 * and hands them to the video tracks made from this source.
 */
class VideoSource internal constructor(val isScreencast: Boolean) {
    internal val tracks = CopyOnWriteArrayList<VideoTrack>()
    @Volatile var capturerRunning = false
        private set
    @Volatile private var disposed = false

    val capturerObserver: CapturerObserver = object : CapturerObserver {
        override fun onCapturerStarted(success: Boolean) {
            capturerRunning = success
        }

        override fun onCapturerStopped() {
            capturerRunning = false
        }

        override fun onFrameCaptured(frame: VideoFrame) {
            if (disposed) return
            tracks.forEach { it.deliver(frame) }
        }
    }

    fun dispose() {
        disposed = true
        tracks.clear()
    }
}

/** Stands for WebRTC's AudioSource: the microphone input of the audio tracks made from it (no samples on a host). */
class AudioSource internal constructor(val constraints: MediaConstraints?) {
    @Volatile var disposed = false
        private set

    fun dispose() {
        disposed = true
    }
}

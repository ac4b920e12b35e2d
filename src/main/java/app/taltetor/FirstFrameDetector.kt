/*
 * Video sink that reports the rotated width and height of the first frame it receives to the
 * listener, once; later frames are ignored.
 */
package app.taltetor

import org.webrtc.VideoFrame
import org.webrtc.VideoSink

class FirstFrameDetector(val listener: FrameSizeListener) : VideoSink {

    private var hasFirstFrame = false

    override fun onFrame(videoFrame: VideoFrame) {
        if (!hasFirstFrame) {
            hasFirstFrame = true
            listener.onFrameSize(videoFrame.rotatedWidth, videoFrame.rotatedHeight)
        }
    }

    interface FrameSizeListener {
        fun onFrameSize(width: Int, height: Int)
    }

}

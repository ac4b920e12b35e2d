/*
 * Gives empty bodies for each VideoProcessor callback, letting subclasses such as FrameForwarder
 * override only the ones they use.
 */
package media.peer

import org.webrtc.VideoFrame
import org.webrtc.VideoProcessor
import org.webrtc.VideoSink

open class VideoProcessorAdapter : VideoProcessor {
    override fun onCapturerStarted(success: Boolean) {

    }

    override fun onCapturerStopped() {

    }

    override fun onFrameCaptured(videoFrame: VideoFrame) {

    }

    override fun setSink(sink: VideoSink?) {

    }
}

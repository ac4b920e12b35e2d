/*
 * Passes captured frames that adaptation did not mark for dropping to the sink stored on the
 * holder, so holder and processor share one sink.
 */
package media.peer

import org.webrtc.VideoFrame
import org.webrtc.VideoProcessor
import org.webrtc.VideoSink

class FrameForwarder(
    private val holder: MediaSourceHolder,
) : VideoProcessorAdapter() {

    override fun onFrameCaptured(
        frame: VideoFrame,
        parameters: VideoProcessor.FrameAdaptationParameters
    ) {
        if (!parameters.drop) {
            holder.sink?.onFrame(frame)
        }
    }

    override fun setSink(sink: VideoSink?) {
        holder.sink = sink
    }
}

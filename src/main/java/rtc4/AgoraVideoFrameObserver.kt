/*
 * Interface giving default video observer answers: frames come rotated but not mirrored, and every
 * captured or rendered frame is passed on unchanged by returning true.
 */
package rtc4

import io.agora.rtc.IVideoFrameObserver
import io.agora.rtc.IVideoFrameObserver.VideoFrame

interface AgoraVideoFrameObserver : IVideoFrameObserver {
    override fun getMirrorApplied(): Boolean {
        return false
    }

    override fun getRotationApplied(): Boolean {
        return true
    }

    override fun onCaptureVideoFrame(videoFrame: VideoFrame): Boolean {
        return true
    }

    override fun onRenderVideoFrame(uid: Int, videoFrame: VideoFrame): Boolean {
        return true
    }
}

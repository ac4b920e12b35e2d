/*
 * Declares what a room must do: take local video as a texture or a finished frame, publish and
 * mute local media, play, mute and record remote users by uid, hand out remote audio samples, and
 * close. Remote users are named by a uid string throughout; close takes an optional
 * RoomLeaveListener.
 */
package taltetor

import android.os.Handler
import com.solrinix.aar.mediasoup2.config.video.PublishConfig
import com.solrinix.aar.mediasoup2.recorder.VideoFileRendererListener
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule

/** One mediasoup room of the engine: the commands MSRTCEngine hands on to it. */
interface IRTCRoom {

    /**
     * The texture's size and transform matrix, its rotation in degrees and a timestamp in
     * nanoseconds come with each frame.
     */
    fun captureTexture(
        sourceEglContext: Handler,
        textureId: Int,
        isOesTexture: Boolean,
        frameWidth: Int,
        frameHeight: Int,
        textureTransform: FloatArray,
        rotationDegrees: Int,
        timestampNanos: Long
    )

    fun captureFrame(videoFrame: VideoFrame)

    fun setRemoteView(uid: String, view: RTCSurfaceView?)

    fun muteLocalAudio(mute: Boolean)

    fun muteLocalVideo(mute: Boolean)

    fun enableLocalAudio(e: Boolean)

    fun startPublish(config: PublishConfig)

    fun stopPublish()

    fun startPlaying(uid: String)

    fun stopPlaying(uid: String)

    fun muteRemoteVideo(uid: String, mute: Boolean)

    fun muteRemoteAudio(uid: String, mute: Boolean)

    /**
     * A callback added here is removed by passing the same object to
     * unregisterRemoteAudioCallback.
     */
    fun registerRemoteAudioCallback(callback: JavaAudioDeviceModule.SamplesReadyCallback)

    fun unregisterRemoteAudioCallback(callback: JavaAudioDeviceModule.SamplesReadyCallback)

    fun startRecording(uid: String, path: String, listener: VideoFileRendererListener)

    fun stopRecording(uid: String)

    /**
     * The callback may be null.
     */
    fun close(callback: RoomLeaveListener?)

    interface RoomLeaveListener {
        fun onLeave()
    }
}

package rtc3

import app.logger.LogManager
import app.rtc.listener.AudioProcessor
import app.rtc.listener.RtcEventAdapter
import app.rtc.listener.VideoRtcEngine
import java.io.Serializable
import me.vidu.mobile.bean.chat.RenderView
import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.bean.rtc.VideoRendererConfig

/**
 * The MediaSoup media engine behind RtcEngineController (RtcEngineType.MEDIA_SOUP). It keeps the
 * configuration and the channel it was asked to join; the MediaSoup engine
 * (com.solrinix.aar.mediasoup2) needs WebRTC's native library, which cannot load on a host, so
 * frames and candidate pairs are only logged.
 */
class RtcEngineWrapper(private var listener: RtcEventAdapter?) : VideoRtcEngine {

    private var encoderConfig: VideoEncoderConfig? = null
    private var rendererConfig: VideoRendererConfig? = null
    private var channel: String? = null
    private var videoEnabled = false
    private var frameCount = 0L

    override fun startPreview() {
        LogManager.info(TAG, "leave -> channel($channel)")
        channel = null
    }

    override fun joinChannel(channel: String, token: String, extra: Serializable?) {
        this.channel = channel
        LogManager.info(TAG, "join -> channel($channel)")
    }

    override fun setLocalView(view: RenderView?) {}

    override fun muteRemoteVideo(uid: String, mute: Boolean) {}

    override fun muteRemoteAudio(uid: String, mute: Boolean) {}

    override fun removeRemoteView(uid: String) {}

    override fun setAudioProcessor(processor: AudioProcessor?) {}

    override fun enableLocalVideo(enable: Boolean) {}

    override fun getConnectionState(): Int = -1

    override fun destroy() {
        startPreview()
        listener = null
    }

    override fun enableVideo(enable: Boolean) {
        videoEnabled = enable
    }

    override fun setEncoderConfig(config: VideoEncoderConfig) {
        encoderConfig = config
    }

    override fun setRendererConfig(config: VideoRendererConfig) {
        rendererConfig = config
    }

    override fun setBitrate(bitrateKbps: Int) {}

    override fun setFrameRate(fps: Int) {}

    override fun setVideoMirror(enable: Boolean) {}

    override fun setRenderMode(mode: Int) {}

    override fun setVideoProfile(profile: Int) {}

    /** Takes one NV21 camera frame for publishing while joined. */
    fun sendVideoFrame(data: ByteArray, width: Int, height: Int, rotation: Int) {
        if (channel != null) frameCount++
    }

    /** Reports the transport's candidate pairs; without a transport there are none. */
    fun sendCandidatePairs() {
        LogManager.info(TAG, "sendCandidatePairs -> channel($channel) frames($frameCount) none")
    }

    companion object {
        private const val TAG = "RtcEngineWrapper"
    }
}

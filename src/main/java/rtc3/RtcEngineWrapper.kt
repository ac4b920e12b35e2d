package rtc3

import app.account.AccountManager
import app.logger.LogManager
import app.rtc.listener.AudioProcessor
import app.rtc.listener.RtcEventAdapter
import app.rtc.listener.VideoRtcEngine
import app.storage.FileManager
import app.util.ResourceHelper
import com.solrinix.aar.mediasoup2.bean.Candidate
import com.solrinix.aar.mediasoup2.bean.EdgeNode
import com.solrinix.aar.mediasoup2.bean.stats.LocalVideoRTCStats
import com.solrinix.aar.mediasoup2.bean.stats.RemoteVideoRTCStats
import com.solrinix.aar.mediasoup2.config.RTCConfig
import com.solrinix.aar.mediasoup2.config.audio.AudioPlaybackConfig
import com.solrinix.aar.mediasoup2.config.log.LogConfig
import com.solrinix.aar.mediasoup2.config.token.TokenConfig
import com.solrinix.aar.mediasoup2.config.video.PublishConfig
import com.solrinix.aar.mediasoup2.engine.IRTCEventHandler
import com.solrinix.aar.mediasoup2.engine.MSRTCEngine
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView
import java.io.File
import java.io.Serializable
import me.vidu.mobile.bean.chat.RenderView
import me.vidu.mobile.bean.rtc.LocalVideoStats
import me.vidu.mobile.bean.rtc.RemoteVideoStats
import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.bean.rtc.VideoRendererConfig
import org.webrtc.NV21Buffer
import org.webrtc.VideoFrame

/**
 * The MediaSoup media engine behind RtcEngineController (RtcEngineType.MEDIA_SOUP): it creates MSRTCEngine and hands
 * the VideoRtcEngine calls on to it, by the same meaning AgoraEngine gives them (startPreview leaves, enableLocalVideo
 * mutes the local audio, setLocalView sets the remote render). The engine's events reach the listener as AgoraEngine's
 * do: own join -> onUserJoined, remote join -> onRemoteVolume, remote offline -> onRemoteSpeaking, first remote frame
 * -> onRemoteJoined, leave -> onFirstFrame.
 */
class RtcEngineWrapper(private var listener: RtcEventAdapter?) : VideoRtcEngine {

    private var encoderConfig: VideoEncoderConfig? = null
    private var rendererConfig: VideoRendererConfig? = null
    private var channel: String? = null
    private var videoEnabled = false
    private var frameCount = 0L
    private var engine: MSRTCEngine? = null
    private var sendCandidates: Pair<Candidate, Candidate>? = null
    private var receiveCandidates: Pair<Candidate, Candidate>? = null

    private val eventHandler = object : IRTCEventHandler {
        override fun onSignalConnectSuccess(roomId: String, elapsed: Long) {
            LogManager.info(TAG, "onSignalConnectSuccess -> room($roomId) elapsed(${elapsed}ms)")
        }

        override fun onJoinRoomSuccess(roomId: String, userId: String, elapsed: Long) {
            LogManager.info(TAG, "onJoinRoomSuccess -> room($roomId) uid($userId) elapsed(${elapsed}ms)")
            // Joined: publish the camera and the microphone, as a join does on Agora.
            engine?.startPublish(roomId, PublishConfig())
            listener?.onUserJoined(roomId, userId, elapsed.toInt())
        }

        override fun onLeaveChannel(roomId: String) {
            listener?.onFirstFrame()
        }

        override fun onLocalVideoRtcStats(roomId: String, rtcStats: LocalVideoRTCStats) {
            listener?.onLocalVideoStats(
                LocalVideoStats(
                    rtcStats.sentFrameWidth,
                    rtcStats.sentFrameHeight,
                    rtcStats.encodedFrameRate,
                    -1,
                    rtcStats.encodedFrameRate,
                    rtcStats.sentFrameRate
                )
            )
        }

        override fun onRemoteVideoRtcStats(roomId: String, rtcStats: RemoteVideoRTCStats) {
            listener?.onRemoteVideoStats(
                RemoteVideoStats(
                    rtcStats.receivedFrameWidth,
                    rtcStats.receivedFrameHeight,
                    rtcStats.receivedFrameRate,
                    rtcStats.decodedFrameRate,
                    rtcStats.renderedFrameRate,
                    rtcStats.droppedFrameRate
                )
            )
        }

        override fun onSendTransportCandidate(roomId: String, firstCandidate: Candidate, secondCandidate: Candidate) {
            sendCandidates = firstCandidate to secondCandidate
        }

        override fun onReceiveTransportCandidate(roomId: String, firstCandidate: Candidate, secondCandidate: Candidate) {
            receiveCandidates = firstCandidate to secondCandidate
        }

        override fun onError(roomId: String, errcode: Int, msg: String?) {
            LogManager.error(TAG, "onError -> room($roomId) code($errcode) msg($msg)")
            listener?.onError(errcode)
        }

        override fun onUserJoined(roomId: String, userId: String, elapsed: Int) {
            LogManager.info(TAG, "onUserJoined -> room($roomId) uid($userId)")
            engine?.startPlaying(roomId, userId)
            listener?.onRemoteVolume(userId, elapsed)
        }

        override fun onUserOffline(roomId: String, userId: String, reason: Int) {
            LogManager.info(TAG, "onUserOffline -> room($roomId) uid($userId) reason($reason)")
            listener?.onRemoteSpeaking(userId, reason)
        }

        override fun onUserMuteAudio(roomId: String, userId: String, muted: Boolean) {
            listener?.onRemoteVideoMuted(userId, muted)
        }

        override fun onFirstRemoteVideoDecoded(roomId: String, userId: String, width: Int, height: Int, elapsed: Long) {
            LogManager.info(TAG, "onFirstRemoteVideoDecoded -> uid($userId) ${width}x$height elapsed(${elapsed}ms)")
            listener?.onRemoteJoined(userId, width, height, elapsed.toInt())
        }

        override fun onCreateSendTransport(roomId: String) {}
        override fun onCreateReceiveTransport(roomId: String) {}
        override fun onCreateSendTransportResult(roomId: String, result: Boolean, msg: String?) {}
        override fun onCreateReceiveTransportResult(roomId: String, result: Boolean, msg: String?) {}
        override fun onConnectSendTransport(roomId: String) {}
        override fun onConnectReceiveTransport(roomId: String) {}

        override fun onConnectSendTransportResult(roomId: String, result: Boolean, msg: String?) {
            LogManager.info(TAG, "onConnectSendTransportResult -> result($result) $msg")
        }

        override fun onConnectReceiveTransportResult(roomId: String, result: Boolean, msg: String?) {
            LogManager.info(TAG, "onConnectReceiveTransportResult -> result($result) $msg")
        }

        override fun onCreateVideoTrack(roomId: String, result: Boolean, msg: String?) {}
        override fun onCreateAudioTrack(roomId: String, result: Boolean, msg: String?) {}
    }

    /** The engine, made on the first join: the token server's keys are the app's key and the room's token. */
    private fun engine(token: String): MSRTCEngine {
        val tokenConfig = TokenConfig(TOKEN_ENCRYPT_KEY, token)
        engine?.let {
            it.setTokenConfig(tokenConfig)
            return it
        }
        val savePath = File(FileManager.getMediaSoupDir(), "media_soup.log").absolutePath
        return MSRTCEngine(
            ResourceHelper.getContext()!!,
            RTCConfig(
                tokenConfig = tokenConfig,
                audioPlaybackConfig = AudioPlaybackConfig(48000, 1, 0, 480),
                logConfig = LogConfig(savePath = savePath),
                eventHandler = eventHandler
            )
        ).also { engine = it }
    }

    // 离开房间
    override fun startPreview() {
        val channel = channel ?: return
        LogManager.info(TAG, "leave -> channel($channel)")
        this.channel = null
        engine?.leaveRoom(channel)
    }

    // 加入房间: extra is the room's edge node (signal, token and media servers)
    override fun joinChannel(channel: String, token: String, extra: Serializable?) {
        val edgeNode = extra as? EdgeNode
        if (edgeNode == null) {
            LogManager.error(TAG, "join failed -> channel($channel) no edge node")
            listener?.onError(1)
            return
        }
        this.channel = channel
        val result = engine(token).joinRoom(edgeNode, channel, AccountManager.userId)
        LogManager.info(TAG, "join -> channel($channel) result($result)")
    }

    // 设置远端渲染视图
    override fun setLocalView(view: RenderView?) {
        val channel = channel ?: return
        view ?: return
        engine?.setRemoteRender(channel, view.uid, view.render as? RTCSurfaceView)
    }

    override fun muteRemoteVideo(uid: String, mute: Boolean) {
        channel?.let { engine?.muteRemoteVideoStream(it, uid, mute) }
    }

    override fun muteRemoteAudio(uid: String, mute: Boolean) {
        channel?.let { engine?.muteRemoteAudioStream(it, uid, mute) }
    }

    override fun removeRemoteView(uid: String) {
        channel?.let { engine?.setRemoteRender(it, uid, null) }
    }

    override fun setAudioProcessor(processor: AudioProcessor?) {}

    // 静音本地音频
    override fun enableLocalVideo(enable: Boolean) {
        channel?.let { engine?.muteLocalAudioStream(it, enable) }
    }

    override fun getConnectionState(): Int = -1

    override fun destroy() {
        startPreview()
        engine?.destroy()
        engine = null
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
        val channel = channel ?: return
        val engine = engine ?: return
        frameCount++
        engine.sendVideoFrame(channel, VideoFrame(NV21Buffer(data, width, height, null), rotation, System.nanoTime()))
    }

    /** Reports the transports' candidate pairs (local and remote candidate) that the engine's stats found. */
    fun sendCandidatePairs() {
        LogManager.info(
            TAG,
            "sendCandidatePairs -> channel($channel) frames($frameCount) send(${sendCandidates ?: "none"}) receive(${receiveCandidates ?: "none"})"
        )
    }

    companion object {
        private const val TAG = "RtcEngineWrapper"

        /** The app's key for the token server's query (the match token opens its answer). */
        private const val TOKEN_ENCRYPT_KEY = "vidu-soup-app"
    }
}

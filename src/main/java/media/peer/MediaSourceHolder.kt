/*
 * Holds the per-room media setup: the shared peer connection factory, lazily made audio and video
 * sources, an outgoing video sink, and the ICE configuration built from the optional TURN and STUN
 * servers. Each new track reuses the one source of its kind. Peer connections are created through
 * the companion, which always takes its configuration from buildRtcConfiguration.
 */
package media.peer

import android.content.Context
import app.log2.RtcLogger
import com.solrinix.aar.mediasoup2.config.audio.AudioPlaybackConfig
import com.solrinix.aar.mediasoup2.config.server.StunServer
import com.solrinix.aar.mediasoup2.config.server.TurnServer
import com.solrinix.aar.mediasoup2.config.video.VideoDecoderConfig
import com.solrinix.aar.mediasoup2.config.video.VideoEncoderConfig
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoSink
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

class MediaSourceHolder(
    context: Context,
    eglBase: EglBase,
    val turnServer: TurnServer?,
    val stunServer: StunServer?,
    val videoEncoderConfig: VideoEncoderConfig,
    videoDecoderConfig: VideoDecoderConfig,
    audioPlaybackConfig: AudioPlaybackConfig
) {

    /**
     * Comes from the process-wide singleton, so every holder gets the same factory until release()
     * is called, even if its configs differ.
     */
    val factory = PeerConnectionFactoryInstance.createPeerConnectionFactory2(
        context,
        eglBase,
        videoEncoderConfig,
        videoDecoderConfig,
        audioPlaybackConfig
    )

    var videoSource: VideoSource? = null
    var audioSource: AudioSource? = null

    var sink: VideoSink? = null

    fun createVideoTrack(id: String): VideoTrack? {
        // The first call creates the source and stores it, and later calls build new tracks over
        // that same source. The false argument marks it as not a screencast.
        val source = videoSource ?: factory.createVideoSource(false).also { videoSource = it }
        return factory.createVideoTrack(id, source)
    }

    fun createAudioTrack(id: String): AudioTrack? {
        val source = audioSource ?: factory.createAudioSource(MediaConstraints()).also { audioSource = it }
        return factory.createAudioTrack(id, source)
    }

    fun buildRtcConfiguration(): PeerConnection.RTCConfiguration {

        // TURN is added before STUN, and with neither server the list stays empty.
        val iceServers = mutableListOf<PeerConnection.IceServer>()

        turnServer?.also {
            RtcLogger.instance.info("MediaSourceHolder", "add turnServer -> $it")

            // The TURN URL is formed by prefixing turns: to the configured url, with its username
            // and password attached.
            iceServers.add(
                PeerConnection.IceServer.builder("turns:${it.url}")
                    .setUsername(it.username).setPassword(it.password).createIceServer()
            )
        }

        stunServer?.also {
            RtcLogger.instance.info("MediaSourceHolder", "add stunServer -> $it")

            iceServers.add(PeerConnection.IceServer.builder("stun:${it.url}").createIceServer())
        }

        val rtcConfig = PeerConnection.RTCConfiguration(iceServers)

        // force only takes effect when a TURN server exists; RELAY then restricts ICE to relayed
        // candidates.
        if (turnServer?.force == true) {
            RtcLogger.instance.error("MediaSourceHolder", "forceTurn")
            rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.RELAY
        }

        rtcConfig.apply {
            // One transport for all media, continual candidate gathering and unified-plan SDP; CPU
            // overuse detection follows the encoder config.
            bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
            rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            enableCpuOveruseDetection = videoEncoderConfig.enableCpuOveruseDetection
        }

        return rtcConfig
    }

    companion object {
        // mediaConstraints and flags are not used; the configuration comes from the holder
        @JvmStatic
        fun createPeerConnection(
            holder: MediaSourceHolder,
            mediaConstraints: MediaConstraints?,
            observer: PeerConnectionObserver,
            flags: Int
        ): PeerConnection? {
            return holder.factory.createPeerConnection(
                holder.buildRtcConfiguration(),
                observer
            )

        }
    }
}

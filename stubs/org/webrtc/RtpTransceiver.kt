package org.webrtc

/**
 * Stands for WebRTC's RTP objects: a transceiver (one m-section: its mid, media type, direction, sender and
 * receiver), the sender (the local track it sends and its encoding parameters) and the receiver (the remote track).
 */
class RtpTransceiver internal constructor(
    @Volatile var mid: String?,
    val mediaType: MediaStreamTrack.MediaType,
    val sender: RtpSender,
    val receiver: RtpReceiver,
    @Volatile var direction: RtpTransceiverDirection
) {
    enum class RtpTransceiverDirection(internal val sdp: String) {
        SEND_RECV("sendrecv"), SEND_ONLY("sendonly"), RECV_ONLY("recvonly"), INACTIVE("inactive");

        internal companion object {
            fun fromSdp(attribute: String): RtpTransceiverDirection? = values().firstOrNull { it.sdp == attribute }
        }
    }

    /** True while the remote side sends on this m-section (its direction is sendrecv or sendonly). */
    @Volatile internal var remoteSending = false
}

class RtpSender internal constructor(@Volatile internal var track: MediaStreamTrack?, internal val streamId: String) {
    val parameters: RtpParameters = RtpParameters()

    fun track(): MediaStreamTrack? = track

    fun setParameters(parameters: RtpParameters): Boolean {
        if (parameters !== this.parameters) {
            this.parameters.degradationPreference = parameters.degradationPreference
            this.parameters.encodings.forEachIndexed { i, e -> parameters.encodings.getOrNull(i)?.let { e.maxFramerate = it.maxFramerate } }
        }
        return true
    }
}

class RtpReceiver internal constructor(private val track: MediaStreamTrack) {
    fun track(): MediaStreamTrack? = track

    fun id(): String = track.id()
}

class RtpParameters {
    enum class DegradationPreference { DISABLED, MAINTAIN_FRAMERATE, MAINTAIN_RESOLUTION, BALANCED }

    class Encoding {
        @JvmField var active = true
        @JvmField var maxFramerate: Int? = null
    }

    @JvmField var degradationPreference: DegradationPreference? = DegradationPreference.BALANCED
    @JvmField val encodings: MutableList<Encoding> = mutableListOf(Encoding())
}

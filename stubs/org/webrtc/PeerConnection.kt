/*
 * Imitates WebRTC's PeerConnection without its network stack. A single signalling thread runs each
 * SDP step in call order. The transceiver list is the shared state that offers, answers and remote
 * descriptions read and extend. A local and remote description meeting in STABLE marks the
 * connection connected at once and starts the grey remote frames. Unlike WebRTC, no ICE checks,
 * DTLS handshake or RTP ever take place.
 */
package org.webrtc

import java.net.DatagramSocket
import java.net.InetAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Stands for WebRTC's PeerConnection on a host JVM (no media engine, no network media). It keeps the transceivers of
 * the local tracks and of the remote description's m-sections, and talks plain SDP:
 * - createOffer/createAnswer write one m=audio/m=video section per transceiver with a=mid, a=msid:STREAM TRACK (for a
 *   local track sent), the direction (a=sendonly/a=recvonly/a=sendrecv/a=inactive) and this connection's
 *   a=ice-ufrag/a=ice-pwd/a=fingerprint;
 * - setRemoteDescription parses the remote m-sections (a=mid, a=msid, direction, ICE lines, a=candidate) and, for each
 *   section the remote side sends on, makes the remote track, its receiver and stream, and tells the observer
 *   (onAddTrack, onTrack, onAddStream);
 * - the first local description gathers one host candidate: a UDP socket bound on 127.0.0.1 (onIceCandidate);
 * - once both descriptions are set (signalling STABLE) the ICE and connection states go CHECKING/CONNECTING, then
 *   CONNECTED; the remote video tracks then carry frames (640x480 grey I420, 15 a second, in place of the decoded
 *   video) to their sinks; local video tracks carry what their source captured.
 * Callbacks run on the connection's own signalling thread, as WebRTC's do.
 */
class PeerConnection internal constructor(
    private val rtcConfig: RTCConfiguration,
    private val observer: Observer
) {
    enum class IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
    enum class PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }
    enum class IceGatheringState { NEW, GATHERING, COMPLETE }
    enum class SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }
    enum class IceTransportsType { NONE, RELAY, NOHOST, ALL }
    enum class BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }
    enum class RtcpMuxPolicy { NEGOTIATE, REQUIRE }
    enum class ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }
    enum class SdpSemantics { PLAN_B, UNIFIED_PLAN }

    interface Observer {
        fun onSignalingChange(newState: SignalingState)
        fun onIceConnectionChange(newState: IceConnectionState)
        fun onConnectionChange(newState: PeerConnectionState) {}
        fun onIceConnectionReceivingChange(receiving: Boolean)
        fun onIceGatheringChange(newState: IceGatheringState)
        fun onIceCandidate(candidate: IceCandidate)
        fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>)
        fun onAddStream(stream: MediaStream)
        fun onRemoveStream(stream: MediaStream)
        fun onDataChannel(dataChannel: DataChannel)
        fun onRenegotiationNeeded()
        fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {}
        fun onTrack(transceiver: RtpTransceiver) {}
    }

    class IceServer private constructor(val urls: List<String>, val username: String, val password: String) {
        class Builder internal constructor(private val urls: List<String>) {
            private var username = ""
            private var password = ""
            fun setUsername(username: String?): Builder = apply { this.username = username ?: "" }
            fun setPassword(password: String?): Builder = apply { this.password = password ?: "" }
            fun createIceServer(): IceServer = IceServer(urls, username, password)
        }

        override fun toString(): String = "$urls [$username]"

        companion object {
            @JvmStatic
            fun builder(uri: String): Builder = Builder(listOf(uri))
        }
    }

    /**
     * Only bundlePolicy is read in this stub; iceServers, iceTransportsType and the other fields
     * change nothing, whereas WebRTC uses them to pick STUN/TURN servers and which candidates to
     * gather.
     */
    class RTCConfiguration(@JvmField var iceServers: List<IceServer>) {
        @JvmField var iceTransportsType = IceTransportsType.ALL
        @JvmField var bundlePolicy = BundlePolicy.BALANCED
        @JvmField var rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE
        @JvmField var continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE
        @JvmField var sdpSemantics = SdpSemantics.UNIFIED_PLAN
        @JvmField var enableCpuOveruseDetection = true
    }

    private val signaling = Executors.newSingleThreadExecutor { r -> Thread(r, "PeerConnection-signaling").apply { isDaemon = true } }
    private var media: ScheduledExecutorService? = null
    private val transceiverList = CopyOnWriteArrayList<RtpTransceiver>()
    private val remoteCandidates = CopyOnWriteArrayList<IceCandidate>()
    private val streamId = "stream_" + UUID.randomUUID().toString().substring(0, 8)
    private val iceUfrag = UUID.randomUUID().toString().replace("-", "").substring(0, 8)
    private val icePwd = UUID.randomUUID().toString().replace("-", "")
    /**
     * Here the fingerprint is a SHA-256 of the ICE password, not of a DTLS certificate as in
     * WebRTC, so no handshake ever checks it.
     */
    private val fingerprint = MessageDigest.getInstance("SHA-256").digest(icePwd.toByteArray())
        .joinToString(":") { "%02X".format(it) }
    private var socket: DatagramSocket? = null

    @Volatile private var signalingState = SignalingState.STABLE
    @Volatile var localDescription: SessionDescription? = null
        private set
    @Volatile var remoteDescription: SessionDescription? = null
        private set
    @Volatile var iceConnectionState = IceConnectionState.NEW
        private set
    @Volatile var connectionState = PeerConnectionState.NEW
        private set
    @Volatile private var audioRecording = true
    @Volatile private var bitrates = intArrayOf(-1, -1, -1)
    @Volatile var localCandidate: IceCandidate? = null
        private set

    fun signalingState(): SignalingState = signalingState

    val transceivers: List<RtpTransceiver>
        get() = ArrayList(transceiverList)

    val senders: List<RtpSender>
        get() = transceiverList.filter { it.sender.track != null }.map { it.sender }

    val receivers: List<RtpReceiver>
        get() = transceiverList.filter { it.remoteSending }.map { it.receiver }

    fun addTrack(track: MediaStreamTrack): RtpSender? = addTrack(track, listOf(streamId))

    fun addTrack(track: MediaStreamTrack, streamIds: List<String>): RtpSender? {
        check(signalingState != SignalingState.CLOSED) { "PeerConnection is closed" }
        val type = if (track is VideoTrack) MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO else MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
        // A transceiver of the same kind that sends nothing yet takes the track (as after a remote offer).
        transceiverList.firstOrNull { it.mediaType == type && it.sender.track == null }?.let {
            it.sender.track = track
            if (it.direction == RtpTransceiver.RtpTransceiverDirection.RECV_ONLY) it.direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV
            return it.sender
        }
        val sender = RtpSender(track, streamIds.firstOrNull() ?: streamId)
        val receiverTrack = if (type == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) VideoTrack(UUID.randomUUID().toString()) else AudioTrack(UUID.randomUUID().toString())
        transceiverList.add(RtpTransceiver(null, type, sender, RtpReceiver(receiverTrack), RtpTransceiver.RtpTransceiverDirection.SEND_RECV))
        signaling.execute { observer.onRenegotiationNeeded() }
        return sender
    }

    fun setBitrate(min: Int?, current: Int?, max: Int?): Boolean {
        // Always returns true, and the stored values are never read in this stub; WebRTC hands
        // them to its native bitrate control, which can refuse them.
        bitrates = intArrayOf(min ?: -1, current ?: -1, max ?: -1)
        return true
    }

    fun setAudioRecording(recording: Boolean) {
        // Only a flag that nothing reads, since this stub records no audio; WebRTC starts or stops
        // microphone recording with it.
        audioRecording = recording
    }

    fun createOffer(observer: SdpObserver, constraints: MediaConstraints?) {
        signaling.execute {
            if (signalingState == SignalingState.CLOSED) {
                observer.onCreateFailure("CreateOffer called when PeerConnection is closed.")
                return@execute
            }
            transceiverList.forEachIndexed { i, t -> if (t.mid == null) t.mid = nextMid(i) }
            observer.onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER, writeSdp(transceiverList, null)))
        }
    }

    fun createAnswer(observer: SdpObserver, constraints: MediaConstraints?) {
        signaling.execute {
            val remote = remoteDescription
            if (signalingState != SignalingState.HAVE_REMOTE_OFFER || remote == null) {
                observer.onCreateFailure("CreateAnswer called in wrong state: $signalingState")
                return@execute
            }
            val sections = parseSdp(remote.description).sections
            val ordered = sections.mapNotNull { s -> transceiverList.firstOrNull { it.mid == s.mid } }
            observer.onCreateSuccess(SessionDescription(SessionDescription.Type.ANSWER, writeSdp(ordered, sections)))
        }
    }

    /**
     * The state a description of [type] leads to (an offer from STABLE to HAVE_LOCAL/REMOTE_OFFER, the answer to the
     * other side's offer back to STABLE), or null when it is set in the wrong state.
     */
    private fun nextSignalingState(type: SessionDescription.Type, local: Boolean): SignalingState? {
        val (ownOffer, otherOffer) = if (local) SignalingState.HAVE_LOCAL_OFFER to SignalingState.HAVE_REMOTE_OFFER
            else SignalingState.HAVE_REMOTE_OFFER to SignalingState.HAVE_LOCAL_OFFER
        // PRANSWER and ROLLBACK descriptions always reach the null branch here and fail, while
        // WebRTC accepts provisional answers and rollbacks.
        return when (type) {
            SessionDescription.Type.OFFER -> if (signalingState == SignalingState.STABLE) ownOffer else null
            SessionDescription.Type.ANSWER -> if (signalingState == otherOffer) SignalingState.STABLE else null
            else -> null
        }
    }

    fun setLocalDescription(observer: SdpObserver, sdp: SessionDescription) {
        signaling.execute {
            val next = nextSignalingState(sdp.type, local = true)
            if (next == null) {
                observer.onSetFailure("Failed to set local ${sdp.type.canonicalForm()} sdp: Called in wrong state: $signalingState")
                return@execute
            }
            val firstLocal = localDescription == null
            localDescription = sdp
            changeSignaling(next)
            observer.onSetSuccess()
            if (firstLocal) gather()
            connectIfReady()
        }
    }

    fun setRemoteDescription(observer: SdpObserver, sdp: SessionDescription) {
        signaling.execute {
            val parsed = try {
                parseSdp(sdp.description)
            } catch (e: IllegalArgumentException) {
                observer.onSetFailure("Failed to set remote ${sdp.type.canonicalForm()} sdp: ${e.message}")
                return@execute
            }
            val next = nextSignalingState(sdp.type, local = false)
            if (next == null) {
                observer.onSetFailure("Failed to set remote ${sdp.type.canonicalForm()} sdp: Called in wrong state: $signalingState")
                return@execute
            }
            if (sdp.type == SessionDescription.Type.ANSWER) {
                val unknown = parsed.sections.firstOrNull { s -> transceiverList.none { it.mid == s.mid } }
                if (unknown != null) {
                    observer.onSetFailure("Failed to set remote answer sdp: no offered m-section with mid ${unknown.mid}")
                    return@execute
                }
            }
            remoteDescription = sdp
            changeSignaling(next)
            val newStreams = LinkedHashMap<String, MediaStream>()
            val added = ArrayList<Pair<RtpTransceiver, MediaStream?>>()
            parsed.sections.forEachIndexed { index, section ->
                val type = if (section.kind == "video") MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO else MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
                var transceiver = transceiverList.firstOrNull { it.mid == section.mid }
                val sends = section.direction == "sendonly" || section.direction == "sendrecv"
                if (transceiver == null) {
                    val trackId = section.trackId ?: "${section.kind}_${section.mid}"
                    val track = if (type == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) VideoTrack(trackId) else AudioTrack(trackId)
                    val direction = when (section.direction) {
                        "sendonly" -> RtpTransceiver.RtpTransceiverDirection.RECV_ONLY
                        "recvonly" -> RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                        "inactive" -> RtpTransceiver.RtpTransceiverDirection.INACTIVE
                        else -> RtpTransceiver.RtpTransceiverDirection.SEND_RECV
                    }
                    transceiver = RtpTransceiver(section.mid, type, RtpSender(null, streamId), RtpReceiver(track), direction)
                    transceiverList.add(transceiver)
                }
                // A later description that stops sending on this mid leaves remoteSending set and
                // fires no removal callback, whereas WebRTC reports the removed remote track to
                // the observer.
                if (sends && !transceiver.remoteSending) {
                    transceiver.remoteSending = true
                    val stream = section.streamId?.takeIf { it != "-" }?.let { id -> newStreams.getOrPut(id) { MediaStream(id) } }
                    when (val track = transceiver.receiver.track()) {
                        is VideoTrack -> stream?.videoTracks?.add(track)
                        is AudioTrack -> stream?.audioTracks?.add(track)
                    }
                    added.add(transceiver to stream)
                }
                section.candidates.forEach { remoteCandidates.add(IceCandidate(section.mid, index, it)) }
            }
            added.forEach { (t, stream) ->
                this.observer.onAddTrack(t.receiver, if (stream == null) emptyArray() else arrayOf(stream))
                this.observer.onTrack(t)
            }
            newStreams.values.forEach { this.observer.onAddStream(it) }
            observer.onSetSuccess()
            connectIfReady()
        }
    }

    fun addIceCandidate(candidate: IceCandidate): Boolean {
        if (remoteDescription == null || signalingState == SignalingState.CLOSED) return false
        // Candidates are only stored for getStats and never checked; WebRTC feeds them to ICE
        // connectivity checks.
        remoteCandidates.add(candidate)
        return true
    }

    fun getStats(callback: RTCStatsCollectorCallback) {
        signaling.execute {
            val now = System.currentTimeMillis() * 1000
            // Only the first local candidate, the first remote candidate and their single pair are
            // reported; WebRTC's report also holds transport, codec and RTP stream entries.
            val map = LinkedHashMap<String, RTCStats>()
            val local = localCandidate
            val remote = remoteCandidates.firstOrNull()
            if (local != null) map["L1"] = candidateStats(now, "local-candidate", "L1", local.sdp)
            if (remote != null) map["R1"] = candidateStats(now, "remote-candidate", "R1", remote.sdp)
            if (local != null && remote != null) {
                val state = if (iceConnectionState == IceConnectionState.CONNECTED) "succeeded" else "in-progress"
                map["CP1"] = RTCStats(now, "candidate-pair", "CP1", mapOf("state" to state, "localCandidateId" to "L1", "remoteCandidateId" to "R1"))
                // The pair comes first, as the app reads the pair before its candidates.
                val ordered = LinkedHashMap<String, RTCStats>()
                ordered["CP1"] = map.remove("CP1")!!
                ordered.putAll(map)
                map.clear()
                map.putAll(ordered)
            }
            callback.onStatsDelivered(RTCStatsReport(now, map))
        }
    }

    fun getStats(observer: StatsObserver, track: MediaStreamTrack?): Boolean {
        signaling.execute {
            val reports = ArrayList<StatsReport>()
            val now = System.currentTimeMillis().toDouble()
            transceiverList.forEach { t ->
                val sent = t.sender.track
                val received = t.receiver.track()
                if (sent != null && (track == null || track === sent)) reports.add(ssrcReport(now, "ssrc_send_${t.mid}", sent, true))
                if (t.remoteSending && received != null && (track == null || track === received)) {
                    reports.add(ssrcReport(now, "ssrc_recv_${t.mid}", received, false))
                }
            }
            observer.onComplete(reports.toTypedArray())
        }
        return true
    }

    fun close() {
        if (signalingState == SignalingState.CLOSED) return
        media?.shutdownNow()
        media = null
        socket?.close()
        socket = null
        signalingState = SignalingState.CLOSED
        iceConnectionState = IceConnectionState.CLOSED
        connectionState = PeerConnectionState.CLOSED
        Logging.log(Logging.Severity.LS_INFO, "PeerConnection", "closed")
    }

    fun dispose() {
        close()
        transceiverList.forEach { if (it.remoteSending) it.receiver.track()?.dispose() }
        signaling.shutdown()
    }

    private fun changeSignaling(state: SignalingState) {
        if (signalingState == state) return
        signalingState = state
        Logging.log(Logging.Severity.LS_INFO, "PeerConnection", "signaling state -> $state")
        observer.onSignalingChange(state)
    }

    private fun gather() {
        observer.onIceGatheringChange(IceGatheringState.GATHERING)
        try {
            // Binds one ephemeral UDP port on loopback and contacts no ICE server, so no
            // server-reflexive or relay candidate ever appears, unlike WebRTC with STUN/TURN
            // servers configured.
            val s = DatagramSocket(0, InetAddress.getByName("127.0.0.1"))
            socket = s
            val first = transceiverList.firstOrNull()
            val candidate = IceCandidate(
                first?.mid ?: "0", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 ${s.localPort} typ host generation 0 ufrag $iceUfrag"
            )
            localCandidate = candidate
            observer.onIceCandidate(candidate)
        } catch (e: Exception) {
            Logging.log(Logging.Severity.LS_ERROR, "PeerConnection", "no host candidate: ${e.message}")
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE)
    }

    private fun connectIfReady() {
        if (signalingState != SignalingState.STABLE || localDescription == null || remoteDescription == null) return
        if (iceConnectionState != IceConnectionState.NEW) return
        iceConnectionState = IceConnectionState.CHECKING
        observer.onIceConnectionChange(IceConnectionState.CHECKING)
        connectionState = PeerConnectionState.CONNECTING
        observer.onConnectionChange(PeerConnectionState.CONNECTING)
        iceConnectionState = IceConnectionState.CONNECTED
        observer.onIceConnectionChange(IceConnectionState.CONNECTED)
        observer.onIceConnectionReceivingChange(true)
        connectionState = PeerConnectionState.CONNECTED
        observer.onConnectionChange(PeerConnectionState.CONNECTED)
        startRemoteVideo()
    }

    /** The remote video tracks carry frames while connected, in place of the decoded remote video. */
    private fun startRemoteVideo() {
        if (transceiverList.none { it.remoteSending && it.receiver.track() is VideoTrack }) return
        val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "PeerConnection-video").apply { isDaemon = true } }
        media = executor
        executor.scheduleAtFixedRate({
            transceiverList.forEach { t ->
                val track = t.receiver.track()
                if (t.remoteSending && track is VideoTrack && iceConnectionState == IceConnectionState.CONNECTED) {
                    val buffer = YuvConverter.solid(REMOTE_WIDTH, REMOTE_HEIGHT, 128)
                    val frame = VideoFrame(buffer, 0, System.nanoTime())
                    try {
                        track.deliver(frame)
                    } finally {
                        frame.release()
                    }
                }
            }
        }, 0, 1000L / REMOTE_FPS, TimeUnit.MILLISECONDS)
    }

    private fun ssrcReport(now: Double, id: String, track: MediaStreamTrack, send: Boolean): StatsReport {
        val values = ArrayList<StatsReport.Value>()
        values.add(StatsReport.Value("mediaType", track.kind()))
        values.add(StatsReport.Value("googTrackId", track.id()))
        if (track is VideoTrack) {
            val c = track.counter
            if (send) {
                values.add(StatsReport.Value("codecImplementationName", "stand-in"))
                values.add(StatsReport.Value("googFrameWidthInput", c.width.toString()))
                values.add(StatsReport.Value("googFrameHeightInput", c.height.toString()))
                values.add(StatsReport.Value("googFrameWidthSent", c.width.toString()))
                values.add(StatsReport.Value("googFrameHeightSent", c.height.toString()))
                values.add(StatsReport.Value("googFrameRateSent", c.rate().toString()))
                values.add(StatsReport.Value("framesEncoded", c.frames.toString()))
                values.add(StatsReport.Value("packetsSent", c.frames.toString()))
                values.add(StatsReport.Value("bytesSent", c.bytes.toString()))
            } else {
                values.add(StatsReport.Value("codecImplementationName", "stand-in"))
                values.add(StatsReport.Value("googFrameWidthReceived", c.width.toString()))
                values.add(StatsReport.Value("googFrameHeightReceived", c.height.toString()))
                values.add(StatsReport.Value("googFrameRateReceived", c.rate().toString()))
                values.add(StatsReport.Value("googFrameRateDecoded", c.rate().toString()))
                values.add(StatsReport.Value("framesDecoded", c.frames.toString()))
                values.add(StatsReport.Value("packetsReceived", c.frames.toString()))
                values.add(StatsReport.Value("bytesReceived", c.bytes.toString()))
            }
            values.add(StatsReport.Value("packetsLost", "0"))
        } else {
            values.add(StatsReport.Value(if (send) "packetsSent" else "packetsReceived", "0"))
            values.add(StatsReport.Value("packetsLost", "0"))
        }
        return StatsReport(id, "ssrc", now, values.toTypedArray())
    }

    private fun candidateStats(now: Long, type: String, id: String, line: String): RTCStats {
        val parts = line.removePrefix("a=").split(" ")
        val ip = parts.getOrElse(4) { "" }
        val port = parts.getOrElse(5) { "" }
        return RTCStats(now, type, id, mapOf(
            "address" to ip, "ip" to ip, "port" to port,
            "candidateType" to parts.getOrElse(7) { "host" }, "protocol" to parts.getOrElse(2) { "udp" },
            "networkType" to "loopback"
        ))
    }

    private fun nextMid(index: Int): String {
        var n = index
        while (transceiverList.any { it.mid == n.toString() }) n++
        return n.toString()
    }

    private fun writeSdp(list: List<RtpTransceiver>, remoteSections: List<Section>?): String {
        val sb = StringBuilder()
        sb.append("v=0\r\n")
        sb.append("o=- ${System.identityHashCode(this)} 2 IN IP4 127.0.0.1\r\n")
        sb.append("s=-\r\n")
        sb.append("t=0 0\r\n")
        // This stub writes a BUNDLE group only under MAXBUNDLE, so with the default BALANCED
        // policy its offers never bundle; WebRTC writes the group under BALANCED as well.
        if (rtcConfig.bundlePolicy == BundlePolicy.MAXBUNDLE && list.isNotEmpty()) {
            sb.append("a=group:BUNDLE ${list.joinToString(" ") { it.mid ?: "" }}\r\n")
        }
        list.forEach { t ->
            val video = t.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
            val remote = remoteSections?.firstOrNull { it.mid == t.mid }
            val formats = remote?.formats ?: if (video) "96" else "111"
            sb.append("m=${if (video) "video" else "audio"} 9 UDP/TLS/RTP/SAVPF $formats\r\n")
            sb.append("c=IN IP4 0.0.0.0\r\n")
            sb.append("a=mid:${t.mid}\r\n")
            sb.append("a=ice-ufrag:$iceUfrag\r\n")
            sb.append("a=ice-pwd:$icePwd\r\n")
            sb.append("a=fingerprint:sha-256 $fingerprint\r\n")
            sb.append("a=setup:${if (remoteSections == null) "actpass" else "active"}\r\n")
            sb.append("a=${t.direction.sdp}\r\n")
            val track = t.sender.track
            if (track != null && t.direction != RtpTransceiver.RtpTransceiverDirection.RECV_ONLY && t.direction != RtpTransceiver.RtpTransceiverDirection.INACTIVE) {
                sb.append("a=msid:${t.sender.streamId} ${track.id()}\r\n")
            }
            sb.append("a=rtcp-mux\r\n")
            // Offers list a single codec per section (VP8 on 96, opus on 111), where WebRTC lists
            // every codec its factories support.
            if (remote == null) sb.append(if (video) "a=rtpmap:96 VP8/90000\r\n" else "a=rtpmap:111 opus/48000/2\r\n")
            else remote.rtpmaps.forEach { sb.append("a=$it\r\n") }
        }
        return sb.toString()
    }

    private class Section(val kind: String, val formats: String) {
        var mid = ""
        var direction = "sendrecv"
        var streamId: String? = null
        var trackId: String? = null
        val candidates = ArrayList<String>()
        val rtpmaps = ArrayList<String>()
        var ufrag: String? = null
        var pwd: String? = null
        var fingerprint: String? = null
    }

    private class Parsed(val sections: List<Section>)

    private fun parseSdp(text: String): Parsed {
        val lines = text.split("\n").map { it.trimEnd('\r') }.filter { it.isNotEmpty() }
        require(lines.firstOrNull() == "v=0") { "SessionDescription is missing v=0" }
        var sessionUfrag: String? = null
        var sessionPwd: String? = null
        var sessionFingerprint: String? = null
        val sections = ArrayList<Section>()
        var current: Section? = null
        for (line in lines) {
            if (line.startsWith("m=")) {
                val parts = line.substring(2).split(" ")
                require(parts.size >= 4 && (parts[0] == "audio" || parts[0] == "video")) { "Invalid m= line: $line" }
                current = Section(parts[0], parts.drop(3).joinToString(" "))
                current.mid = sections.size.toString()
                sections.add(current)
                continue
            }
            if (!line.startsWith("a=")) continue
            val attr = line.substring(2)
            val name = attr.substringBefore(':')
            val value = attr.substringAfter(':', "")
            when (name) {
                "ice-ufrag" -> if (current == null) sessionUfrag = value else current.ufrag = value
                "ice-pwd" -> if (current == null) sessionPwd = value else current.pwd = value
                "fingerprint" -> if (current == null) sessionFingerprint = value else current.fingerprint = value
                "mid" -> current?.mid = value
                "msid" -> current?.let {
                    val ids = value.split(" ")
                    it.streamId = ids.getOrNull(0)
                    it.trackId = ids.getOrNull(1)
                }
                "sendrecv", "sendonly", "recvonly", "inactive" -> current?.direction = name
                "candidate" -> current?.candidates?.add(attr)
                "rtpmap", "fmtp", "rtcp-fb" -> current?.rtpmaps?.add(attr)
            }
        }
        require(sections.isNotEmpty()) { "SessionDescription has no m= section" }
        sections.forEach {
            require((it.ufrag ?: sessionUfrag) != null && (it.pwd ?: sessionPwd) != null) { "Missing ICE ufrag/pwd in m-section ${it.mid}" }
            require((it.fingerprint ?: sessionFingerprint) != null) { "Missing fingerprint in m-section ${it.mid}" }
        }
        return Parsed(sections)
    }

    companion object {
        private const val REMOTE_WIDTH = 640
        private const val REMOTE_HEIGHT = 480
        private const val REMOTE_FPS = 15
    }
}

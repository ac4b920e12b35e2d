/*
 * Logs every PeerConnection callback under a tag that carries the connection id and does nothing
 * else, so subclasses override only the events they act on. Stream add and remove, ICE connection
 * changes and signaling changes log at info, and the rest log at debug.
 */
package media.peer

import app.log2.RtcLogger
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

open class PeerConnectionObserver(id: String) : PeerConnection.Observer {

    /**
     * The id is only used here, giving each connection's log lines their own tag.
     */
    private val tag = "PeerConnectionObserver-$id"

    override fun onAddStream(mediaStream: MediaStream) {
        RtcLogger.instance.info(tag, "onAddStream -> $mediaStream")
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
        // contentToString prints the stream array's elements; the receiver itself is not logged.
        RtcLogger.instance.debug(tag, "onAddTrack -> ${mediaStreams.contentToString()}")
    }

    override fun onDataChannel(dataChannel: DataChannel) {
        RtcLogger.instance.debug(tag, "onDataChannel -> $dataChannel")
    }

    override fun onIceCandidate(iceCandidate: IceCandidate) {
        // Only the arrival is logged, not the candidate's content, and this class passes the
        // candidate nowhere else.
        RtcLogger.instance.debug(tag, "onIceCandidate")
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>) {
        RtcLogger.instance.debug(tag, "onIceCandidatesRemoved -> ${iceCandidates.contentToString()}")
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        RtcLogger.instance.info(tag, "onIceConnectionChange -> $iceConnectionState")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        RtcLogger.instance.debug(tag, "onIceConnectionReceivingChange -> $receiving")
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        RtcLogger.instance.debug(tag, "onIceGatheringChange -> $iceGatheringState")
    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        RtcLogger.instance.info(tag, "onRemoveStream -> $mediaStream")
    }

    override fun onRenegotiationNeeded() {
        RtcLogger.instance.debug(tag, "onRenegotiationNeeded")
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        RtcLogger.instance.info(tag, "onSignalingChange -> $signalingState")
    }
}

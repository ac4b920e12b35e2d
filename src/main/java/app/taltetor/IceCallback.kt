/*
 * Observer for the sending peer connection. It forwards each local ICE candidate through the
 * room's transport handler. On ICE state changes it turns capture on or off, reports
 * send-transport timing and starts local stats collection.
 */
package app.taltetor

import app.log2.RtcLogger
import media.peer.PeerConnectionObserver
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import rtc.room.TalteTor

class IceCallback(val room: TalteTor) : PeerConnectionObserver("send") {

    override fun onIceCandidate(iceCandidate: IceCandidate) {
        super.onIceCandidate(iceCandidate)

        // A candidate is sent only if the room's own user has a connection id and a transport
        // handler exists; otherwise it is dropped.
        val rtcUser = room.getUserByUid(room.uid)
        val connectionId = rtcUser?.connectionId
        connectionId?.let {
            room.transportHandler?.sendIceCandidate(iceCandidate, connectionId)
        }

    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        super.onIceConnectionChange(iceConnectionState)
        if (PeerConnection.IceConnectionState.CONNECTED == iceConnectionState) {
            room.captureEnabled = true
            // Timing is reported only while a send timer exists; the FAILED/DISCONNECTED branch
            // sets the timer to null.
            room.sendTimer?.let {
                val elapsed = it.elapsed()
                RtcLogger.instance.info(
                    "MSRTCRoom", "connectSendTransport success " +
                            "-> costTime(${elapsed}ms)"
                )
                room.rtcConfig.eventHandler?.onConnectSendTransportResult(
                    room.roomNumber,
                    true,
                    "costTime(${elapsed}ms)"
                )
            }
            if (room.rtcConfig.statsConfig.enableStats) {
                room.getUserByUid(room.uid)?.let {
                    val peerConnection = it.peerConnection
                    val videoTrack = it.videoTrack
                    // Local stats start only when stats are enabled and the local user has both a
                    // peer connection and a video track.
                    if (peerConnection != null && videoTrack != null) {
                        room.statsReporter.startLocalRTCStatsJob(
                            peerConnection,
                            videoTrack
                        )
                    }
                }
            }
        } else if (PeerConnection.IceConnectionState.FAILED == iceConnectionState ||
            PeerConnection.IceConnectionState.DISCONNECTED == iceConnectionState
        ) {
            room.captureEnabled = false
            room.sendTimer = null
        }
    }

}

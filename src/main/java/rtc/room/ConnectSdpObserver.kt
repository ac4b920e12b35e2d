/*
 * Observes setting the local offer for the send transport. On success it publishes that same
 * description, routing the reply to ConnectAnswerHandler and errors to ConnectErrorHandler. On
 * failure it reports a send-transport failure to the room.
 */
package rtc.room

import org.webrtc.SessionDescription

import media.peer.SdpObserverStub

import app.log2.RtcLogger

class ConnectSdpObserver constructor(
    private val room: TalteTor,
    private val description: SessionDescription
) : SdpObserverStub() {

    override fun onSetSuccess() {
        RtcLogger.info("MSRTCRoom", "set local sdp success")
        room.transportHandler?.publishVideo(
            room.publishConfig,
            description,
            ConnectAnswerHandler(room),
            ConnectErrorHandler(room)
        )
    }

    override fun onSetFailure(errMsg: String) {
        room.onConnectSendTransportFailed(errMsg)
    }
}

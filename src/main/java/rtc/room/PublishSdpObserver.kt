/*
 * Observes setting the local description for receiving a remote user's media. On success it sends
 * the description text to receiveVideoFrom for userId, ignoring the reply and routing errors to
 * PublishErrorHandler. Failure to set is reported as a receive-transport failure.
 */
package rtc.room

import org.webrtc.SessionDescription

import media.peer.SdpObserverStub

import app.log2.RtcLogger

class PublishSdpObserver constructor(
    private val room: TalteTor,
    private val userId: String,
    private val description: SessionDescription
) : SdpObserverStub() {

    override fun onSetSuccess() {
        RtcLogger.info("MSRTCRoom", "set local sdp success")
        room.transportHandler?.receiveVideoFrom(
            userId, description.description, IgnoreResultCallback.IGNORE_RESULT,
            PublishErrorHandler(room)
        )
    }

    override fun onSetFailure(errMsg: String) {
        room.onConnectReceiveTransportFailed(errMsg)
    }
}

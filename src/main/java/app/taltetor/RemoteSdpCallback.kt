/*
 * Logs when the remote SDP has been applied; a failure to apply it is treated as a send-transport
 * connection failure.
 */
package app.taltetor

import app.log2.RtcLogger
import media.peer.SdpObserverStub
import rtc.room.TalteTor

class RemoteSdpCallback(val room: TalteTor) : SdpObserverStub() {

    override fun onSetSuccess() {
        RtcLogger.instance.info("MSRTCRoom", "set remote sdp success")
    }

    override fun onSetFailure(errMsg: String) {
        room.onConnectSendTransportFailed(errMsg)
    }
}

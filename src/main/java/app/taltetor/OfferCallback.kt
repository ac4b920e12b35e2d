/*
 * Relays the result of creating the local SDP offer. On success, the description is posted to the
 * room's handler as a message. On failure, the error goes to the room's send-transport failure
 * path.
 */
package app.taltetor

import android.os.Message
import app.log2.RtcLogger
import media.peer.SdpObserverStub
import org.webrtc.SessionDescription
import rtc.room.TalteTor

class OfferCallback(val room: TalteTor) : SdpObserverStub() {

    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        RtcLogger.instance.info("MSRTCRoom", "create offer success")
        room.handler.sendMessage(Message().apply {
            // offer 创建成功
            what = 1007
            obj = sessionDescription
        })
    }

    override fun onCreateFailure(errMsg: String) {
        room.onConnectSendTransportFailed(errMsg)
    }
}

/*
 * Relays the result of creating an SDP answer for one remote user's stream. On success, the answer
 * is posted as a message to the room's handler. On failure, the error goes to the room's
 * receive-transport failure path.
 */
package app.taltetor

import android.os.Bundle
import android.os.Message
import app.log2.RtcLogger
import media.peer.SdpObserverStub
import org.webrtc.SessionDescription
import rtc.room.TalteTor

class AnswerCallback(
    val room: TalteTor,
    val uid: String,
    val streamId: String
) : SdpObserverStub() {

    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        RtcLogger.instance.info("MSRTCRoom", "create answer success")
        room.handler.sendMessage(Message().apply {
            // answer 创建成功
            what = 1012
            obj = sessionDescription
            // The uid and stream_id keys tie the answer to the remote stream it was created for.
            data = Bundle().apply {
                putString("uid", uid)
                putString("stream_id", streamId)
            }
        })
    }

    override fun onCreateFailure(errMsg: String) {
        room.onConnectReceiveTransportFailed(errMsg)
    }
}

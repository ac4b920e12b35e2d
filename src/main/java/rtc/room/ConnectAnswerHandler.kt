/*
 * Handles a successful publish reply. It takes the SDP answer from the nested "result" object,
 * rewrites its candidates against the edge node's media server, and posts the resulting
 * description to the room's handler as message 1008.
 */
package rtc.room

import android.os.Message

import app.kcp.KcpListener.SdpUtils

import org.json.JSONObject
import org.webrtc.SessionDescription

class ConnectAnswerHandler constructor(private val room: TalteTor) : (JSONObject) -> Unit {

    override fun invoke(result: JSONObject) {
        // getJSONObject and getString throw JSONException if either key is absent.
        val sdpAnswer = result.getJSONObject("result").getString("sdpAnswer")
        val description = SdpUtils.rewriteCandidates(
            sdpAnswer, SessionDescription.Type.ANSWER,
            room.edgeNode.mediaServer
        )
        room.handler.apply {
            sendMessage(Message().apply {
                what = 1008
                obj = description
            })
        }
    }
}

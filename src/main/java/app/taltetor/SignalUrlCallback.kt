/*
 * Creates the signaling transport once the KCP attempt reports a result. It picks the signal URL
 * and host from the KCP outcome or from the edge node's signal server, then replaces the room's
 * transport handler.
 */
package app.taltetor

import app.kcp.KcpListener
import app.log2.RtcLogger
import app.signaling.RtcTransportHandler
import com.solrinix.aar.mediasoup2.R
import rtc.kcp.KcpResult
import rtc.room.TalteTor
import java.util.Locale

class SignalUrlCallback(val room: TalteTor) : KcpListener {

    override fun onResult(result: KcpResult, data: Any?) {
        val signalWithKcp = result == KcpResult.SUCCESS
        val signalUrl = if (signalWithKcp) {
            // On success, data must be an Int, or the cast throws; it is formatted into the KCP
            // signal URL template.
            String.format(
                Locale.ENGLISH,
                room.context.getString(R.string.signal_with_kcp),
                data as Int
            )
        } else {
            String.format(
                Locale.ENGLISH,
                room.context.getString(R.string.signal_no_kcp),
                if (room.edgeNode.signalServer.ip.isNullOrEmpty()) {
                    room.edgeNode.signalServer.url
                } else
                    room.edgeNode.signalServer.ip,
                room.edgeNode.signalServer.port
            )
        }

        //kcp 成功时使用 kcp 地址, 否则使用信令服务器地址
        val signalHost = if (signalWithKcp) {
            // This assumes a KCP server is configured whenever KCP succeeded; the !! throws if it
            // is null.
            room.edgeNode.kcpServer!!.url
        } else {
            room.edgeNode.signalServer.url
        }
        RtcLogger.instance.info("MSRTCRoom", "signalUrl($signalUrl) signalHost($signalHost)")
        room.transportHandler =
            RtcTransportHandler(signalUrl, signalHost, room.rtcConfig, room.scope, room)
    }
}

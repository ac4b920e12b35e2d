/*
 * On each tick, unless the collector is released, hands the remote user's uid, peer connection,
 * video and optional audio track, and the weakly held view to RtcStatsCollector.collectStats. Any
 * exception is logged rather than thrown to the caller.
 */
package rtc.stats

import app.log2.RtcLogger
import app.rtcstats.RtcStatsCollector
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView
import java.lang.ref.WeakReference
import org.webrtc.AudioTrack
import org.webrtc.PeerConnection
import org.webrtc.VideoTrack

/**
 * 远端流统计启动器
 */
class RemoteStatsStarter(
    private val collector: RtcStatsCollector,
    private val uid: String,
    private val peerConnection: PeerConnection,
    private val videoTrack: VideoTrack,
    private val audioTrack: AudioTrack?,
    private val viewRef: WeakReference<RTCSurfaceView>
) : Function1<Int, Unit> {

    override fun invoke(tick: Int) {
        if (collector.released) return

        try {
            RtcStatsCollector.collectStats(
                collector, uid, peerConnection, videoTrack, audioTrack, viewRef
            )
        } catch (e: Exception) {
            RtcLogger.instance.error("RTCStats", "remoteRTCStats failed -> ${e.message}")
        }
    }
}

/*
 * On each tick, unless the collector is released, asks it for the local video track's stats with a
 * LocalVideoStatsCallback. While enabled is still false, it also asks for candidates with a
 * LocalCandidateCallback. Any exception is logged.
 */
package rtc.stats

import app.log2.RtcLogger
import app.rtcstats.RtcStatsCollector
import org.webrtc.PeerConnection
import org.webrtc.VideoTrack

/**
 * 本地流统计启动器
 */
class LocalStatsStarter(
    private val collector: RtcStatsCollector,
    private val peerConnection: PeerConnection,
    private val videoTrack: VideoTrack
) : Function1<Int, Unit> {

    override fun invoke(tick: Int) {
        if (collector.released) return

        try {
            collector.requestTrackStats(
                peerConnection, videoTrack, LocalVideoStatsCallback(collector)
            )

            if (!collector.enabled) {
                collector.requestCandidates(peerConnection, LocalCandidateCallback(collector))
            }
        } catch (e: Exception) {
            RtcLogger.instance.error("RTCStats", "localRTCStats failed -> ${e.message}")
        }
    }
}

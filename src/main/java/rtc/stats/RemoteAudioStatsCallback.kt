package rtc.stats

import app.kcp.KcpListener.SdpUtils
import app.rtcstats.RtcStatsCollector
import com.solrinix.aar.mediasoup2.bean.stats.RemoteAudioRTCStats
import org.webrtc.StatsReport

class RemoteAudioStatsCallback(
    private val collector: RtcStatsCollector,
    private val uid: String
) : Function1<StatsReport, Unit> {

    /**
     * Stores new stats for uid on every report, with no codec check and no lock.
     */
    override fun invoke(report: StatsReport) {
        val lastStats = collector.remoteAudioStats[uid]
        val stats = RemoteAudioRTCStats()
        stats.duration = collector.statsConfig.statsPeriod
        stats.totalPacketsReceived = SdpUtils.getIntStat(report, "packetsReceived")
        // Subtracts the total stored for uid by the previous report, or 0 on the first. For
        // example, a first total of 100 stores 100.
        stats.packetsReceived = stats.totalPacketsReceived - (lastStats?.totalPacketsReceived ?: 0)
        stats.totalPacketsLost = SdpUtils.getIntStat(report, "packetsLost")
        stats.packetsLost = stats.totalPacketsLost - (lastStats?.totalPacketsLost ?: 0)

        collector.remoteAudioStats[uid] = stats
    }
}

/*
 * Turns one stats report for the local video track into a LocalVideoRTCStats, stores it on the
 * collector and passes it to the event handler. Cumulative counters are copied as totals and
 * subtracted from the previously stored snapshot to give counts for each period. The encoded frame
 * rate divides the encoded-frame increase by the period in whole seconds. A report whose codec
 * reads "unknown" yields nothing, so the previous snapshot stays in place.
 */
package rtc.stats

import app.kcp.KcpListener.SdpUtils
import app.log2.RtcLogger
import app.rtcstats.RtcStatsCollector
import com.solrinix.aar.mediasoup2.bean.stats.LocalVideoRTCStats
import org.webrtc.StatsReport

/**
 * 本地视频流信息回调
 */
class LocalVideoStatsCallback(
    private val collector: RtcStatsCollector
) : Function1<StatsReport, Unit> {

    /**
     * Values for each period are plain differences, so one comes out negative if a total drops
     * below the stored total.
     */
    override fun invoke(report: StatsReport) {
        var stats: LocalVideoRTCStats? = null

        // Locks the collector object, the same monitor RemoteVideoStatsCallback uses. For example,
        // with statsPeriod 2000 the divisor is 2, so totals of 100 and then 160 encoded frames
        // give an encoded frame rate of 30. On the first report the previous total counts as 0, so
        // the whole total becomes the difference.
        synchronized(collector) {
            // 获取上次的本地视频流信息
            val lastStats = collector.localVideoStats
            // 新建本地视频流信息
            val newStats = LocalVideoRTCStats()
            // 填充上报的统计信息周期
            newStats.duration = collector.statsConfig.statsPeriod
            // 获取 codec，并且存入
            newStats.codec = SdpUtils.getStatValue(report, "codecImplementationName")
            // 判断是否有效的数据流
            if (newStats.codec != "unknown") {
                // 获取捕获的视频帧宽
                newStats.captureFrameWidth = SdpUtils.getIntStat(report, "googFrameWidthInput")
                // 获取发送的视频帧宽
                newStats.sentFrameWidth = SdpUtils.getIntStat(report, "googFrameWidthSent")
                // 获取捕获的视频帧高
                newStats.captureFrameHeight = SdpUtils.getIntStat(report, "googFrameHeightInput")
                // 获取发送的视频帧高
                newStats.sentFrameHeight = SdpUtils.getIntStat(report, "googFrameHeightSent")
                // 获取编码的总视频帧数
                newStats.totalEncodedFrames = SdpUtils.getIntStat(report, "framesEncoded")
                // 获取视频编码帧率，通过统计周期内编码视频帧数的增量计算
                newStats.encodedFrameRate =
                        (newStats.totalEncodedFrames -
                                (if (lastStats?.totalEncodedFrames != null)
                                    lastStats.totalEncodedFrames!! else 0)
                                ) / (collector.statsConfig.statsPeriod / 1000).toInt()
                // 获取发送的视频帧率
                newStats.sentFrameRate = SdpUtils.getIntStat(report, "googFrameRateSent")
                // 获取视频平均编码时间
                newStats.avgEncodeMs = SdpUtils.getIntStat(report, "googAvgEncodeMs")
                // 获取延迟
                newStats.rtt = SdpUtils.getIntStat(report, "googRtt")
                // 获取由于带宽限制而调整分辨率标识
                newStats.isBandwidthLimitedResolution =
                        SdpUtils.getBooleanStat(report, "googBandwidthLimitedResolution")
                // 获取由于 CPU 限制而调整分辨率标识
                newStats.isCpuLimitedResolution = SdpUtils.getBooleanStat(report, "googCpuLimitedResolution")
                // 获取发送的总字节数
                newStats.totalBytesSent = SdpUtils.getIntStat(report, "bytesSent")
                // 获取统计周期内发送的字节数
                newStats.bytesSent = newStats.totalBytesSent -
                        if (lastStats?.totalBytesSent != null) lastStats.totalBytesSent!! else 0
                // 获取发送的总数据包数
                newStats.totalPacketsSent = SdpUtils.getIntStat(report, "packetsSent")
                // 获取统计周期内发送的数据包数
                newStats.packetsSent = newStats.totalPacketsSent -
                        if (lastStats?.totalPacketsSent != null) lastStats.totalPacketsSent!! else 0
                // 获取发送的总丢包数
                newStats.totalPacketsLost = SdpUtils.getIntStat(report, "packetsLost")
                // 获取统计周期内发送的丢包数
                newStats.packetsLost = newStats.totalPacketsLost -
                        if (lastStats?.totalPacketsLost != null) lastStats.totalPacketsLost!! else 0
                // 获取收到的总 NACK 数目
                newStats.totalNacksReceived = SdpUtils.getIntStat(report, "googNacksReceived")
                // 获取统计周期内收到的 NACK 数目
                newStats.nacksReceived = newStats.totalNacksReceived -
                        if (lastStats?.totalNacksReceived != null)
                            lastStats.totalNacksReceived!! else 0
                // 获取总的自适应调整次数
                newStats.totalAdaptationChangesCount = SdpUtils.getIntStat(report, "googAdaptationChanges")
                // 获取统计周期内的自适应调整次数
                newStats.adaptationChangesCount = newStats.totalAdaptationChangesCount -
                        if (lastStats?.totalAdaptationChangesCount != null)
                            lastStats.totalAdaptationChangesCount!! else 0

                // Set only when the codec check passes, so for an unknown codec stats stays null
                // and nothing is stored or reported.
                stats = newStats
            }
        }

        if (stats != null) {
            // Logging depends only on enableStatsLog; storing and reporting happen either way.
            if (collector.statsConfig.enableStatsLog) {
                RtcLogger.instance.info("RTCStats", "localRTCStats -> rtcStats($stats)")
            }
            // Becomes the baseline that the next report's differences are taken against.
            collector.localVideoStats = stats
            // 将本地视频流信息回调给事件处理器
            collector.eventHandler?.onLocalVideoRtcStats(collector.roomNumber, stats!!)
        }
    }
}

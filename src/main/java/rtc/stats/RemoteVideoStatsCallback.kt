/*
 * Turns one stats report for a remote user's video into a RemoteVideoRTCStats, stores it under uid
 * in the collector and passes it to the event handler. Received, rendered and dropped frame totals
 * are read from the view only while it is still reachable; otherwise those totals are left unset.
 * Byte, packet and NACK totals come from the report and are subtracted from the uid's previous
 * snapshot. A report whose codec reads "unknown" yields nothing.
 */
package rtc.stats

import app.kcp.KcpListener.SdpUtils
import app.log2.RtcLogger
import app.rtcstats.RtcStatsCollector
import com.solrinix.aar.mediasoup2.bean.stats.RemoteVideoRTCStats
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView
import java.lang.ref.WeakReference
import org.webrtc.StatsReport

/**
 * 远端视频状态信息回调
 */
class RemoteVideoStatsCallback(
    private val collector: RtcStatsCollector,
    private val uid: String,
    private val viewRef: WeakReference<RTCSurfaceView>?
) : Function1<StatsReport, Unit> {

    /**
     * Each rate or count for a period is a plain difference from the stored snapshot, so a total
     * that falls below the stored one gives a negative value.
     */
    override fun invoke(report: StatsReport) {
        var stats: RemoteVideoRTCStats? = null

        // Locks the collector object, the same monitor LocalVideoStatsCallback uses. For example,
        // with statsPeriod 3000 the divisor is 3, so a view count of 90 rendered frames after none
        // stored gives a rendered frame rate of 30. The received and dropped rates use the same
        // formula. A first report for a uid has no previous snapshot and subtracts 0.
        synchronized(collector) {
            // 获取指定 uid 的远端用户视频流信息
            val lastStats = collector.remoteVideoStats[uid]
            // 新建远端视频流信息
            val newStats = RemoteVideoRTCStats()
            // 填充上报的统计信息周期
            newStats.duration = collector.statsConfig.statsPeriod
            // 获取 codec，并且存入
            newStats.codec = SdpUtils.getStatValue(report, "codecImplementationName")
            // 判断是否有效的数据流
            if (newStats.codec != "unknown") {
                // 获取接收的编码视频帧宽
                newStats.receivedFrameWidth = SdpUtils.getIntStat(report, "googFrameWidthReceived")
                // 获取接收的编码视频帧高
                newStats.receivedFrameHeight = SdpUtils.getIntStat(report, "googFrameHeightReceived")
                // 获取接收的总视频帧数
                viewRef?.get()?.let { newStats.totalReceivedFrameCount = it.receivedFrameCount }
                // 获取视频接收帧率，通过统计周期内总视频帧数的增量来计算
                newStats.receivedFrameRate =
                        (newStats.totalReceivedFrameCount -
                                if (lastStats?.totalReceivedFrameCount != null)
                                    lastStats.totalReceivedFrameCount!! else 0) /
                                (collector.statsConfig.statsPeriod / 1000).toInt()
                // 获取视频解码帧率
                newStats.decodedFrameRate = SdpUtils.getIntStat(report, "googFrameRateDecoded")
                // 获取渲染的总视频帧数
                viewRef?.get()?.let { newStats.totalRenderedFrameCount = it.renderedFrameCount }
                // 获取视频渲染帧率
                newStats.renderedFrameRate = (newStats.totalRenderedFrameCount -
                        if (lastStats?.totalRenderedFrameCount != null)
                            lastStats.totalRenderedFrameCount!! else 0) /
                        (collector.statsConfig.statsPeriod / 1000).toInt()
                // 获取丢弃的总视频帧数
                viewRef?.get()?.let { newStats.totalDroppedFrameCount = it.droppedFrameCount }
                // 获取视频丢帧率
                newStats.droppedFrameRate = (newStats.totalDroppedFrameCount -
                        if (lastStats?.totalDroppedFrameCount != null)
                            lastStats.totalDroppedFrameCount!! else 0) /
                        (collector.statsConfig.statsPeriod / 1000).toInt()
                // 获取接收的总字节数
                newStats.totalBytesReceived = SdpUtils.getIntStat(report, "bytesReceived")
                // 获取统计周期内接收的字节数
                newStats.bytesReceived = newStats.totalBytesReceived -
                        if (lastStats?.totalBytesReceived != null) lastStats.totalBytesReceived!! else 0
                // 获取接收的总数据包数
                newStats.totalPacketsReceived = SdpUtils.getIntStat(report, "packetsReceived")
                // 获取统计周期内接收的数据包数
                newStats.packetsReceived = newStats.totalPacketsReceived -
                        if (lastStats?.totalPacketsReceived != null) lastStats.totalPacketsReceived!! else 0
                // 获取接收的总丢包数
                newStats.totalPacketsLost = SdpUtils.getIntStat(report, "packetsLost")
                // 获取统计周期内接收的丢包数
                newStats.packetsLost = newStats.totalPacketsLost -
                        if (lastStats?.totalPacketsLost != null) lastStats.totalPacketsLost!! else 0
                // 获取发送的总 NACK 数目
                newStats.totalNacksSent = SdpUtils.getIntStat(report, "googNacksSent")
                // 获取统计周期内发送的 NACK 数目
                newStats.nacksSent = newStats.totalNacksSent -
                        if (lastStats?.totalNacksSent != null) lastStats.totalNacksSent!! else 0

                // Set only when the codec check passes, so an unknown codec leaves the uid's
                // previous snapshot in place.
                stats = newStats
            }
        }

        if (stats != null) {
            // Read once into a local so the map store and the callback use the same object.
            val tempStats = stats

            // Logging depends only on enableStatsLog; storing and reporting happen either way.
            if (collector.statsConfig.enableStatsLog) {
                RtcLogger.instance.info("RTCStats",
                    "remoteRTCStats -> uid($uid) rtcStats($stats)"
                )
            }
            // 记录本次远端流状态
            collector.remoteVideoStats[uid] = tempStats!!
            // 将远端流状态回调给事件处理器
            collector.eventHandler?.onRemoteVideoRtcStats(collector.roomNumber, tempStats)
        }
    }
}

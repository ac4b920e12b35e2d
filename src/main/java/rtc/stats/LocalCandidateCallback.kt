/*
 * On the first candidate pair seen while the collector's enabled flag is false, sets that flag,
 * logs the pair and passes it with the room number to the event handler; later calls do nothing.
 */
package rtc.stats

import app.log2.RtcLogger
import app.rtcstats.RtcStatsCollector
import com.solrinix.aar.mediasoup2.bean.Candidate

/**
 * 本地候选者回调
 */
class LocalCandidateCallback(private val collector: RtcStatsCollector) :
    Function2<Candidate, Candidate, Unit> {

    override fun invoke(localCandidate: Candidate, remoteCandidate: Candidate) {
        if (!collector.enabled) {
            collector.enabled = true
            RtcLogger.instance.info("RTCStats",
                "localRTCStats -> localCandidate($localCandidate) remoteCandidate($remoteCandidate)"
            )
            // 将候选者信息回调给事件处理器
            collector.eventHandler?.onSendTransportCandidate(
                collector.roomNumber,
                localCandidate,
                remoteCandidate
            )
        }
    }
}

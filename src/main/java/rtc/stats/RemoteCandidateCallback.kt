/*
 * On every call, marks uid as true in the collector's subscribedMap, logs the candidate pair and
 * passes it with the room number to the event handler. Unlike the local callback, it does not stop
 * after the first call.
 */
package rtc.stats

import app.log2.RtcLogger
import app.rtcstats.RtcStatsCollector
import com.solrinix.aar.mediasoup2.bean.Candidate

/**
 * 远端候选者回调
 */
class RemoteCandidateCallback(
    private val collector: RtcStatsCollector,
    private val uid: String
) : Function2<Candidate, Candidate, Unit> {

    override fun invoke(localCandidate: Candidate, remoteCandidate: Candidate) {
        // 将 Map 中 uid 对应的记录更新为 true
        collector.subscribedMap[uid] = true
        RtcLogger.instance.info("RTCStats",
            "remoteRTCStats -> localCandidate($localCandidate) remoteCandidate($remoteCandidate)"
        )
        // 将候选者信息回调给事件处理器
        collector.eventHandler?.onReceiveTransportCandidate(
            collector.roomNumber,
            localCandidate,
            remoteCandidate
        )
    }
}

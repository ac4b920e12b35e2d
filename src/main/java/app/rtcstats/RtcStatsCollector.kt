/*
 * Gathers WebRTC statistics for each remote user and for the local video track, and watches for a
 * remote user who stops sending packets. collectStats runs for one uid. It asks the PeerConnection
 * for video, audio and candidate stats, whose callbacks receive this collector and the uid. It
 * then reads the per-uid ConcurrentHashMaps to count idle time and call StatsListener.onStalled.
 * Each call to startLocalRTCStatsJob replaces the previous local job. release cancels the local
 * job and every remote job, empties the maps, and does its work only once.
 */
package app.rtcstats

import app.log2.RtcLogger
import com.solrinix.aar.mediasoup2.bean.Candidate
import com.solrinix.aar.mediasoup2.bean.stats.LocalVideoRTCStats
import com.solrinix.aar.mediasoup2.bean.stats.RemoteAudioRTCStats
import com.solrinix.aar.mediasoup2.bean.stats.RemoteVideoRTCStats
import com.solrinix.aar.mediasoup2.config.stats.StatsConfig
import com.solrinix.aar.mediasoup2.engine.IRTCEventHandler
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView
import task.TaskScope
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import com.solrinix.aar.task.TaskUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import rtc.stats.LocalStatsStarter
import org.webrtc.AudioTrack
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport
import org.webrtc.StatsReport
import org.webrtc.VideoTrack
import rtc.stats.RemoteAudioStatsCallback
import rtc.stats.RemoteCandidateCallback
import rtc.stats.RemoteVideoStatsCallback

class RtcStatsCollector(
    val roomNumber: String,
    val statsConfig: StatsConfig,
    val scope: TaskScope,
    val eventHandler: IRTCEventHandler?,
    val listener: StatsListener
) {

    /**
     * Set by the first release, which then returns early on every later call.
     */
    var released = false
    /**
     * At most one local job is kept, because starting another cancels this one first.
     */
    var localStatsJob: Job? = null

    var localVideoStats: LocalVideoRTCStats? = null
    var enabled = false

    /**
     * Latest remote stats for each uid. collectStats skips its idle check until both maps hold the
     * uid, and cancelRemoteStatsJob removes both entries.
     */
    val remoteVideoStats = ConcurrentHashMap<String, RemoteVideoRTCStats>()
    val remoteAudioStats = ConcurrentHashMap<String, RemoteAudioRTCStats>()
    /**
     * Milliseconds of consecutive zero-packet polls for each uid. The count resets to 0 whenever
     * packets arrive or a stall is reported.
     */
    val idleTimes = ConcurrentHashMap<String, Long>()

    /**
     * While a uid has no entry here, or its entry is false, every collectStats call requests
     * candidates again.
     */
    val subscribedMap = ConcurrentHashMap<String, Boolean>()
    /**
     * One stats job for each remote uid, cancelled and removed by cancelRemoteStatsJob or by
     * release.
     */
    val remoteStatsJobs = ConcurrentHashMap<String, Job>()

    fun cancelLocalStatsJob() {
        if (localStatsJob != null) {
            RtcLogger.info(TAG, "cancelLocalRTCStatsJob")
            localStatsJob?.cancel()
            localStatsJob = null
        }
    }

    /**
     * Cancels only if a job was registered, but always drops the uid's audio and video stats. The
     * uid's idleTimes and subscribedMap entries are left in place.
     */
    fun cancelRemoteStatsJob(uid: String) {
        remoteStatsJobs.remove(uid)?.run {
            RtcLogger.info(TAG, "cancelRemoteRTCStatsJob -> uid($uid)")
            cancel()
        }
        remoteAudioStats.remove(uid)
        remoteVideoStats.remove(uid)
    }

    companion object {

        private const val TAG = "RTCStats"

        // 远端音视频持续无数据包的判定时长（毫秒）
        private const val IDLE_TIMEOUT = 12000L

        /**
         * Called for one remote uid on each stats round. getStats answers through callbacks, so
         * the idle check below works on the maps as they stand at this moment, which may hold
         * values stored by earlier rounds.
         */
        fun collectStats(
            statsCollector: RtcStatsCollector,
            uid: String,
            stats: PeerConnection,
            videoTrack: VideoTrack,
            audioTrack: AudioTrack?,
            weakRef: WeakReference<RTCSurfaceView>
        ) {
            statsCollector.requestTrackStats(
                connection = stats,
                track = videoTrack,
                onFinish = RemoteVideoStatsCallback(
                    collector = statsCollector,
                    uid = uid,
                    viewRef = weakRef
                )
            )
            // Without an audio track, no audio stats are requested here. If remoteAudioStats then
            // lacks the uid, the idle check below is skipped.
            if (audioTrack != null) {
                statsCollector.requestTrackStats(
                    connection = stats,
                    track = audioTrack,
                    onFinish = RemoteAudioStatsCallback(
                        collector = statsCollector,
                        uid = uid
                    )
                )
            }

            // The candidate request repeats on every call until subscribedMap marks this uid true.
            val subscribed = statsCollector.subscribedMap[uid] ?: false
            if (!subscribed) {
                statsCollector.requestCandidates(
                    connection = stats,
                    onFinish = RemoteCandidateCallback(
                        collector = statsCollector,
                        uid = uid
                    )
                )
            }

            val audioStats = statsCollector.remoteAudioStats[uid]
            val videoStats = statsCollector.remoteVideoStats[uid]
            // Until both maps hold this uid, idleTimes is left untouched and onStalled cannot
            // fire.
            if (audioStats == null || videoStats == null) {
                return
            }
            // The uid counts as idle only when both audio and video report zero packets received;
            // any packet on either side resets the count. Example with statsPeriod 2000: the idle
            // time goes 2000, 4000, 6000, 8000, 10000. On the sixth idle call, 10000 + 2000
            // reaches 12000, so onStalled fires and the count restarts at 0, and it fires again
            // every six idle calls.
            if (audioStats.packetsReceived == 0 && videoStats.packetsReceived == 0) {
                val idleTime = statsCollector.idleTimes[uid] ?: 0L
                if (idleTime + statsCollector.statsConfig.statsPeriod >= IDLE_TIMEOUT) {
                    statsCollector.idleTimes[uid] = 0L
                    statsCollector.listener.onStalled(uid)
                } else {
                    statsCollector.idleTimes[uid] = idleTime + statsCollector.statsConfig.statsPeriod
                }
            } else {
                statsCollector.idleTimes[uid] = 0L
            }
        }

        /**
         * 在统计信息中寻找接收视频参数的索引
         */
        fun findSsrcReport(
            onFinish: (StatsReport) -> Unit,
            reports: Array<StatsReport>?
        ) {
            // Nothing is reported for a null array or when no report has type ssrc. Only the first
            // ssrc report reaches onFinish.
            if (reports == null) {
                return
            }
            val report = reports.find { it.type == "ssrc" }
            if (report == null) {
                return
            }
            onFinish.invoke(report)
        }

        /**
         * 在统计信息中寻找网络传输质量矩阵的索引
         */
        fun findCandidatePair(
            onFinish: (local: Candidate, remote: Candidate) -> Unit,
            report: RTCStatsReport
        ) {

            // If no pair succeeded, the ids stay null, so no candidate matches and onFinish is not
            // called.
            var localCandidateId: String? = null
            var remoteCandidateId: String? = null
            var localCandidate: Candidate? = null
            var remoteCandidate: Candidate? = null

            // The pair ids are found in a first pass, so entry order does not matter. If several
            // pairs succeeded, the last one's ids win.
            report.statsMap.forEach { (_, stats) ->
                val member = stats.members
                when (stats.type) {
                    "candidate-pair" -> {
                        if (member["state"] != "succeeded") {
                            return@forEach
                        }
                        // Calling toString on a missing member yields the text "null", not a null
                        // value.
                        localCandidateId = member["localCandidateId"].toString()
                        remoteCandidateId = member["remoteCandidateId"].toString()
                    }
                }
            }
            // The second pass builds a Candidate only for an entry whose id equals one of the
            // chosen pair ids. Each field takes the member's toString.
            report.statsMap.forEach { (_, stats) ->
                val member = stats.members
                when (stats.type) {
                    "local-candidate" -> if (localCandidateId == stats.id) {
                        localCandidate = Candidate(
                            address = member["address"].toString(),
                            ip = member["ip"].toString(),
                            port = member["port"].toString(),
                            candidateType = member["candidateType"].toString(),
                            protocol = member["protocol"].toString(),
                            networkType = member["networkType"].toString()
                        )
                    }
                    "remote-candidate" -> if (remoteCandidateId == stats.id) {
                        remoteCandidate = Candidate(
                            address = member["address"].toString(),
                            ip = member["ip"].toString(),
                            port = member["port"].toString(),
                            candidateType = member["candidateType"].toString(),
                            protocol = member["protocol"].toString(),
                            networkType = member["networkType"].toString()
                        )
                    }
                }
            }
            // Both ends must be found; a report with only one side produces no callback.
            if (localCandidate == null || remoteCandidate == null) {
                return
            }
            // The !! cannot fail here. These local vars were just checked, but Kotlin does not
            // smart-cast vars that lambdas capture and modify.
            onFinish(localCandidate!!, remoteCandidate!!)
        }
    }

    /** Starts the local video stats, one request each statsPeriod ms, until cancelLocalStatsJob or release. */
    fun startLocalRTCStatsJob(peerConnection: PeerConnection, videoTrack: VideoTrack) {
        // Cancelling first keeps a restart from leaving two local jobs polling at once.
        cancelLocalStatsJob()
        RtcLogger.info(TAG, "startLocalRTCStatsJob")
        // The returned Job is kept so that cancelLocalStatsJob and release can stop it.
        localStatsJob = TaskUtil.fixed(
            statsConfig.statsPeriod, LocalStatsStarter(this, peerConnection, videoTrack), Dispatchers.Default, scope
        )
    }

    /**
     * 发送网络传输质量矩阵
     * @param onFinish 矩阵生成后回调
     */
    fun requestCandidates(
        connection: PeerConnection,
        onFinish: (local: Candidate, remote: Candidate) -> Unit
    ) {
        // The overload without a track delivers an RTCStatsReport, which findCandidatePair
        // searches for the succeeded candidate pair.
        connection.getStats { findCandidatePair(onFinish, it) }
    }

    /**
     * 发送视频信息请求
     */
    fun requestTrackStats(
        connection: PeerConnection,
        track: MediaStreamTrack,
        onFinish: (StatsReport) -> Unit
    ) {
        // The track-scoped overload delivers the legacy StatsReport array, which findSsrcReport
        // scans for an ssrc entry.
        connection.getStats({ findSsrcReport(onFinish, it) }, track)
    }

    fun release() {
        RtcLogger.info(TAG, "release")
        // The log line comes before the guard, so repeated calls still log, but only the first
        // clears state.
        if (released) {
            return
        }
        released = true

        cancelLocalStatsJob()

        remoteAudioStats.clear()
        remoteVideoStats.clear()
        idleTimes.clear()
        subscribedMap.clear()

        // Jobs are cancelled before the map is cleared, so none is dropped while still running.
        remoteStatsJobs.entries.forEach { entry -> entry.value.cancel() }
        remoteStatsJobs.clear()
    }

    /**
     * stats监听
     */
    interface StatsListener {
        /**
         * 接收不到远端用户视频流的回调
         */
        fun onStalled(uid: String)
    }
}

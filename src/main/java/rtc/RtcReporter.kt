/*
 * Sends RTC diagnostics to the server: candidate pairs for a room, per-room publish and subscribe
 * quality figures, and ping results. Each upload is an Rx call composed with the io and
 * transformer scheduler transformers. It is then subscribed to a ProgressSubscriber subclass that
 * sets the error's toast flag to false before the default error handling. Calls are
 * fire-and-forget and return nothing to the caller.
 */
package rtc

import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.rtc.PingResult
import me.vidu.mobile.bean.rtc.RtcCandidatePair
import me.vidu.mobile.bean.rtc.RtcPingResult
import json.JsonUtils

/**
 * Rtc上报类
 */
object RtcReporter {

    /**
     * 上报候选对
     */
    fun reportCandidatePairs(roomNumber: String, publisherCandidatePair: RtcCandidatePair?, subscriberCandidatePair: RtcCandidatePair?) {
        // A missing candidate pair is sent as an empty string rather than as JSON.
        ApiClient.service.uploadCandidatePair(
            s = roomNumber,
            s1 = publisherCandidatePair?.let { JsonUtils.toJson(it) } ?: "",
            s2 = subscriberCandidatePair?.let { JsonUtils.toJson(it) } ?: ""
        )
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(CandidatePairReportCallback())
    }

    /**
     * 上报质量
     */
    fun reportQuality(
        id: Int,
        roomNumber: String,
        publishFps: Int,
        publishBitrate: Int,
        subscribeFps: Int,
        subscribeBitrate: Int,
        publishFrameWidth: Int,
        publishFrameHeight: Int,
        subscribeFrameWidth: Int,
        subscribeFrameHeight: Int
    ) {
        ApiClient.service.uploadRtcFrameRate(
            from = id,
            s = roomNumber,
            s1 = publishFps,
            s2 = publishBitrate,
            s3 = subscribeFps,
            s4 = subscribeBitrate,
            s5 = publishFrameWidth,
            s6 = publishFrameHeight,
            s7 = subscribeFrameWidth,
            s8 = subscribeFrameHeight
        )
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(QualityReportCallback())
    }

    fun reportPingResults(list: List<PingResult>) {
        val newList = mutableListOf<RtcPingResult>()
        list.forEach {
            // Maps the ping type to a numeric status; any other type gets -1 and is dropped below.
            val status = when (it.pingType) {
                "udp" -> 10
                "tcp" -> 20
                "icmp" -> 30
                else -> -1
            }
            if (status != -1) {
                // An average RTT of exactly 1000 is sent as -1000; for example, 999 passes through
                // unchanged while 1000 becomes -1000.
                newList.add(RtcPingResult(it.url, if (it.avgRtt == 1000) -1000 else it.avgRtt, status))
            }
        }
        // No request is made when the input is empty or every entry had an unrecognised ping type.
        if (newList.isEmpty()) return
        ApiClient.service.uploadPingResults(pingResults = JsonUtils.toJson(newList))
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(PingReportCallback())
    }

    class QualityReportCallback : ProgressSubscriber<Any>() {
        override fun onApiError(throwable: ResponseException) {
            // Set before delegating so that the superclass handles the error with toasting turned
            // off.
            throwable.isToast = false
            super.onApiError(throwable)
        }
    }

    class CandidatePairReportCallback : ProgressSubscriber<Any>() {
        override fun onApiError(throwable: ResponseException) {
            throwable.isToast = false
            super.onApiError(throwable)
        }
    }

    class PingReportCallback:ProgressSubscriber<Any>(){
        override fun onApiError(throwable: ResponseException) {
            throwable.isToast = false
            super.onApiError(throwable)
        }
    }

}

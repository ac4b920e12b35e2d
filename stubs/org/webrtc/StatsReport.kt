package org.webrtc

/**
 * Stands for WebRTC's statistics: the legacy per-track report (StatsReport: id, type, name/value pairs) and the
 * standard report (RTCStatsReport: a map of RTCStats by id), with their callbacks. The peer connection stand-in
 * fills them from what it counted.
 */
class StatsReport(@JvmField val id: String, @JvmField val type: String, @JvmField val timestamp: Double, @JvmField val values: Array<Value>) {
    class Value(@JvmField val name: String, @JvmField val value: String) {
        override fun toString(): String = "[$name: $value]"
    }

    override fun toString(): String = "id: $id, type: $type, values: ${values.joinToString()}"
}

class RTCStats(val timestampUs: Long, val type: String, val id: String, val members: Map<String, Any>) {
    override fun toString(): String = "{ timestampUs: $timestampUs, type: $type, id: $id, $members }"
}

class RTCStatsReport(val timestampUs: Long, val statsMap: Map<String, RTCStats>) {
    override fun toString(): String = statsMap.values.joinToString()
}

fun interface StatsObserver {
    fun onComplete(reports: Array<StatsReport>)
}

fun interface RTCStatsCollectorCallback {
    fun onStatsDelivered(report: RTCStatsReport)
}

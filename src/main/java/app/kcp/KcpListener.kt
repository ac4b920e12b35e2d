/*
 * Declares the callback for KCP launch results, plus SDP and WebRTC stats helpers. The SDP helpers
 * rewrite the address in every candidate attribute of a session description to the media server's
 * address while keeping each port. The stats helpers read named values from a StatsReport and fall
 * back to defaults.
 */
package app.kcp

import com.solrinix.aar.mediasoup2.config.server.MediaServer
import app.log2.RtcLogger
import org.webrtc.SessionDescription
import org.webrtc.StatsReport
import rtc.kcp.KcpResult

interface KcpListener {

    object SdpUtils {
        fun extractIp(sdp: String): String {
            val split = sdp.split(" ")
            return if (split.size > 4) split[4] else ""
        }

        fun extractPort(sdp: String): String {
            val split = sdp.split(" ")
            return if (split.size > 5) split[5] else ""
        }

        fun replaceIp(sdp: String, edgeNodeIp: String): String {
            val sdpIp = extractIp(sdp)
            val sdpPort = extractPort(sdp)
            var resultSdp = sdp
            RtcLogger.debug("SDP","replaceIp -> sdpIp($sdpIp) edgeNodeIp($edgeNodeIp)")
            if (sdpIp.isNotEmpty() && sdpPort.isNotEmpty()) {
                // Matching the address together with its port leaves other occurrences of the bare
                // address untouched.
                resultSdp = resultSdp.replace("$sdpIp $sdpPort","$edgeNodeIp $sdpPort")
            }
            RtcLogger.info("SDP","replaceIp result -> $resultSdp")
            return resultSdp
        }

        fun rewriteCandidates(
            sdp: String,
            originType: SessionDescription.Type,
            mediaServer: MediaServer
        ): SessionDescription? {
            val ip = mediaServer.findIp()
            if (ip.isNullOrEmpty()) {
                return null
            }
            var newSdp = sdp
            // Splitting on "a=" yields each attribute's text up to the next one; every chunk
            // holding "candidate:" is replaced in full within the whole SDP.
            sdp.split("a=").filter {
                it.contains("candidate:")
            }.forEach {
                RtcLogger.debug("SDP","find candidate -> $it")
                newSdp = newSdp.replace(it, replaceIp(it, ip))
            }
            return SessionDescription(originType, newSdp)
        }

        fun getStatValue(report: StatsReport, key: String): String {
            for (value in report.values) {
                if (value.name == key) return value.value
            }
            return ""
        }

        /**
         * A missing or non-numeric value gives -1, because "".toInt() throws.
         */
        fun getIntStat(report: StatsReport, key: String): Int {
            return try {
                getStatValue(report, key).toInt()
            } catch (e: Exception) {
                -1
            }
        }

        /**
         * Only "true", in any letter case, yields true; a missing key gives "" and so false.
         */
        fun getBooleanStat(report: StatsReport, key: String): Boolean {
            return try {
                getStatValue(report, key).toBoolean()
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * extra carries the local port with SUCCESS; stop passes nothing.
     */
    fun onResult(result: KcpResult,extra: Any? = null)
}

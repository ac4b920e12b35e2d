/*
 * Receives WebRTC's native log output, drops entries whose tag or message matches one of the
 * substring lists, and forwards the rest to RtcLogger with the severity mapped to a level.
 */
package app.log2

import org.webrtc.Loggable
import org.webrtc.Logging

class LogFilter : Loggable {
    fun isIgnoredMessage(message: String): Boolean {
        if (message.isEmpty()) return true
        // Matching is by substring, so "Dropping frame rate" is dropped too, and an empty message
        // is always dropped.
        for (s in ignoredMessages) {
            if (message.contains(s)) return true
        }
        return false
    }

    fun isIgnoredTag(tag: String): Boolean {
        if (tag.isEmpty()) return true
        for (s in ignoredTags) {
            if (tag.contains(s)) return true
        }
        return false
    }

    override fun onLogMessage(message: String, severity: Logging.Severity, tag: String) {
        if (isIgnoredTag(tag)) return
        if (isIgnoredMessage(message)) return
        // Only info and error keep their level; warning, verbose and every other severity go to
        // debug.
        when (severity) {
            Logging.Severity.LS_INFO -> RtcLogger.info(tag, message)
            Logging.Severity.LS_ERROR -> RtcLogger.error(tag, message)
            else -> RtcLogger.debug(tag, message)
        }
    }

    /**
     * Because tags are tested by substring, a tag such as "video_engine.cc", or any tag containing
     * ".h", is dropped.
     */
    companion object {
        // Tags whose WebRTC log output is dropped
        val ignoredTags = arrayOf(
            ".cc",
            ".h",
            "NetworkMonitorAutoDetect",
            "NetworkMonitor",
            "WebRtcAudioRecordExternal"
        )

        // Noisy per-frame messages that are dropped
        val ignoredMessages = arrayOf(
            "Dropping frame",
            "Skipping frame rendering"
        )
    }
}

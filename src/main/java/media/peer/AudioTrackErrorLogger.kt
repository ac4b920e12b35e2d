/*
 * Routes the audio device module's three playback-track error callbacks into the shared RTC
 * logger. Each is logged at error level, under the tag of the factory object that installs it.
 */
package media.peer

import app.log2.RtcLogger
import org.webrtc.audio.JavaAudioDeviceModule

class AudioTrackErrorLogger : JavaAudioDeviceModule.AudioTrackErrorCallback {
    override fun onWebRtcAudioTrackError(errMsg: String?) {
        RtcLogger.instance.error(
            "PeerConnectionFactoryInstance",
            "onWebRtcAudioTrackError -> $errMsg"
        )
    }

    override fun onWebRtcAudioTrackInitError(errMsg: String?) {
        RtcLogger.instance.error(
            "PeerConnectionFactoryInstance",
            "onWebRtcAudioTrackInitError -> $errMsg"
        )
    }

    override fun onWebRtcAudioTrackStartError(
        errCode: JavaAudioDeviceModule.AudioTrackStartErrorCode?,
        errMsg: String?
    ) {
        // Either argument may be null, and string templates then print the literal null instead of
        // failing.
        RtcLogger.instance.error(
            "PeerConnectionFactoryInstance",
            "onWebRtcAudioTrackStartError -> errCode($errCode) errMsg($errMsg)"
        )
    }
}

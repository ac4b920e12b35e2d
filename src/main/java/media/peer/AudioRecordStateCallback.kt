package media.peer

import app.log2.RtcLogger
import org.webrtc.audio.JavaAudioDeviceModule

/** Logs when the Java audio device module starts and stops recording. */
class AudioRecordStateCallback : JavaAudioDeviceModule.AudioRecordStateCallback {
    override fun onWebRtcAudioRecordStart() {
        RtcLogger.info("PeerConnectionFactoryInstance", "onWebRtcAudioRecordStart")
    }

    override fun onWebRtcAudioRecordStop() {
        RtcLogger.info("PeerConnectionFactoryInstance", "onWebRtcAudioRecordStop")
    }
}

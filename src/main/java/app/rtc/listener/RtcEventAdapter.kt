/*
 * Implements every RtcEventListener callback with an empty body, so subclasses override only the
 * events they need. Any event a subclass does not override is silently dropped. It also adds an
 * open onReset hook of its own.
 */
package app.rtc.listener

import me.vidu.mobile.bean.rtc.LocalVideoStats
import me.vidu.mobile.bean.rtc.RemoteVideoStats

open class RtcEventAdapter : RtcEventListener {

    /**
     * onReset is not part of RtcEventListener, so callers that hold only the interface type cannot
     * invoke it.
     */
    open fun onReset() {}

    override fun onUserJoined(channel: String, uid: String, elapsed: Int) {}

    override fun onRejoined(elapsed: Int) {}

    override fun onRemoteJoined(uid: String, width: Int, height: Int, elapsed: Int) {}

    override fun onNetworkQuality(txQuality: Int, rxQuality: Int) {}

    override fun onConnectionLost(state: Int) {}

    override fun onLocalVideoStats(localVideoStats: LocalVideoStats) {}

    override fun onRemoteVideoStats(remoteVideoStats: RemoteVideoStats) {}

    override fun onFirstFrame() {}

    override fun onRemoteVideoMuted(uid: String, muted: Boolean) {}

    override fun onLocalAudioMuted(muted: Boolean) {}

    override fun onRemoteAudioMuted(uid: String, muted: Boolean) {}

    override fun onRemoteVolume(uid: String, volume: Int) {}

    override fun onRecorderStateChanged(state: Int, code: Int) {}

    override fun onRecordingFile(
        channel: String,
        uid: String,
        filePath: String,
        code: Int,
        size: Int,
        state: Int
    ) {}

    override fun onRemoteFrame(
        uid: String,
        nv21: ByteArray,
        rotation: Int,
        width: Int,
        height: Int,
        format: Int
    ) {}

    override fun onLocalSpeaking(speaking: Boolean) {}

    /**
     * speaking arrives as an Int here but as a Boolean in onLocalSpeaking, so overrides must
     * handle the two differently.
     */
    override fun onRemoteSpeaking(uid: String, speaking: Int) {}

    override fun onError(errorCode: Int) {}

    override fun onRenderFps(localFps: Int, remoteFps: Int) {}
}

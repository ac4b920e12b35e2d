/*
 * Declares the events an RTC engine reports: joins and rejoins, network quality and connection
 * loss, video statistics, first frame, mute and volume changes, recording state and files, remote
 * frames, speaking state, errors and render frame rates. Every member is abstract, so implementers
 * must provide all of them or extend RtcEventAdapter for empty defaults.
 */
package app.rtc.listener

import me.vidu.mobile.bean.rtc.LocalVideoStats
import me.vidu.mobile.bean.rtc.RemoteVideoStats

interface RtcEventListener {

    fun onUserJoined(channel: String, uid: String, elapsed: Int)

    fun onRejoined(elapsed: Int)

    fun onRemoteJoined(uid: String, width: Int, height: Int, elapsed: Int)

    fun onNetworkQuality(txQuality: Int, rxQuality: Int)

    fun onConnectionLost(state: Int)

    fun onLocalVideoStats(localVideoStats: LocalVideoStats)

    fun onRemoteVideoStats(remoteVideoStats: RemoteVideoStats)

    fun onFirstFrame();

    fun onRemoteVideoMuted(uid: String, muted: Boolean)

    fun onLocalAudioMuted(muted: Boolean)

    fun onRemoteAudioMuted(uid: String, muted: Boolean)

    fun onRemoteVolume(uid: String, volume: Int)

    fun onRecorderStateChanged(state: Int, code: Int)

    fun onRecordingFile(
        channel: String,
        uid: String,
        filePath: String,
        code: Int,
        size: Int,
        state: Int
    )

    /**
     * Each frame carries its own rotation, width, height and format, so consumers should read
     * these rather than assume fixed dimensions.
     */
    fun onRemoteFrame(
        uid: String,
        nv21: ByteArray,
        rotation: Int,
        width: Int,
        height: Int,
        format: Int
    )

    fun onLocalSpeaking(speaking: Boolean)

    fun onRemoteSpeaking(uid: String, speaking: Int)

    fun onError(errorCode: Int)

    fun onRenderFps(localFps: Int, remoteFps: Int)
}

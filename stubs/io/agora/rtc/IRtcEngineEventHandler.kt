// Stand-in for io.agora.rtc.IRtcEngineEventHandler (Agora RTC SDK 3.x): the callbacks the app overrides.
package io.agora.rtc

abstract class IRtcEngineEventHandler {
    open fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {}
    open fun onLeaveChannel(stats: RtcStats?) {}
    open fun onError(err: Int) {}
    open fun onUserJoined(uid: Int, elapsed: Int) {}
    open fun onUserOffline(uid: Int, reason: Int) {}
    open fun onUserMuteAudio(uid: Int, muted: Boolean) {}
    open fun onRemoteSubscribeFallbackToAudioOnly(uid: Int, isFallbackOrRecover: Boolean) {}
    open fun onLocalPublishFallbackToAudioOnly(isFallbackOrRecover: Boolean) {}
    open fun onLocalAudioStateChanged(state: Int, error: Int) {}
    open fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {}
    open fun onFirstLocalVideoFramePublished(elapsed: Int) {}
    open fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {}
    open fun onLocalVideoStats(stats: LocalVideoStats) {}
    open fun onRemoteVideoStats(stats: RemoteVideoStats) {}
    open fun onFacePositionChanged(imageWidth: Int, imageHeight: Int, infos: Array<out AgoraFacePositionInfo>?) {}
    open fun onSnapshotTaken(channel: String, uid: Int, filePath: String, width: Int, height: Int, errCode: Int) {}

    /**
     * RtcStats here has only totalDuration and users, and the engine's leave event sends both at
     * 0; the SDK's stats class has many more fields, such as txBytes and rxBytes.
     */
    class RtcStats {
        var totalDuration = 0
        var users = 0
    }

    class LocalVideoStats {
        var encodedFrameWidth = 0
        var encodedFrameHeight = 0
        var captureFrameRate = 0
        var rendererOutputFrameRate = 0
        var encoderOutputFrameRate = 0
        var sentFrameRate = 0
    }

    class RemoteVideoStats {
        var uid = 0
        var width = 0
        var height = 0
        var decoderOutputFrameRate = 0
        var rendererOutputFrameRate = 0
    }

    class AgoraFacePositionInfo {
        var x = 0
        var y = 0
        var width = 0
        var height = 0
        var distance = 0
    }
}

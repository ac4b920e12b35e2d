/*
 * Mutable holder for audio frame capture status: a start flag, two timestamps and an optional
 * callback, all shown by toString.
 */
package me.vidu.mobile.bean.chat.translate

import app.rtc.listener.AudioCallback

class AudioCaptureState {
    var startCaptureAudioFrameTime: Long = 0// 开始捕获音频帧时间
    /**
     * Defaults to Long.MAX_VALUE while the start time defaults to 0, so any real timestamp
     * compares below it.
     */
    var lastCaptureValidAudioFrameTime: Long = Long.MAX_VALUE// 最后捕获有效音频帧时间
    var startCaptureAudioFrame = false
    var audioFrameCaptureCallback: AudioCallback? = null
    override fun toString(): String {
        return "AudioCaptureState(audioFrameCaptureCallback=$audioFrameCaptureCallback, lastCaptureValidAudioFrameTime=$lastCaptureValidAudioFrameTime, startCaptureAudioFrameTime=$startCaptureAudioFrameTime, startCaptureAudioFrame=$startCaptureAudioFrame)"
    }
}

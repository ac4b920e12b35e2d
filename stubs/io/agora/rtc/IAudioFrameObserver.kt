// Stand-in for io.agora.rtc.IAudioFrameObserver (Agora RTC SDK 3.5+ shape, AudioFrame-based).
package io.agora.rtc

import io.agora.rtc.audio.AudioParams

interface IAudioFrameObserver {
    fun onRecordFrame(audioFrame: AudioFrame): Boolean
    fun onPlaybackFrame(audioFrame: AudioFrame): Boolean
    fun onMixedFrame(audioFrame: AudioFrame): Boolean
    fun onPlaybackFrameBeforeMixing(audioFrame: AudioFrame, uid: Int): Boolean
    fun onPlaybackFrameBeforeMixingEx(audioFrame: AudioFrame, uid: Int, channelId: String): Boolean
    fun isMultipleChannelFrameWanted(): Boolean
    fun getObservedAudioFramePosition(): Int
    fun getRecordAudioParams(): AudioParams?
    fun getPlaybackAudioParams(): AudioParams?
    fun getMixedAudioParams(): AudioParams?
}

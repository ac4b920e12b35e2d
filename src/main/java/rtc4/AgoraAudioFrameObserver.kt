/*
 * Base audio observer that requests 16 kHz mono frames for both playback and recording, gives no
 * parameters for mixed audio, and accepts each frame it handles by returning true. It is abstract,
 * so subclasses supply any callbacks not defined here.
 */
package rtc4

import io.agora.rtc.AudioFrame
import io.agora.rtc.IAudioFrameObserver
import io.agora.rtc.audio.AudioParams

abstract class AgoraAudioFrameObserver : IAudioFrameObserver {
    override fun getPlaybackAudioParams(): AudioParams {
        // 160 samples per call at 16000 Hz is 10 ms of audio per frame.
        return AudioParams(16000, 1, 0, 160)
    }

    override fun getRecordAudioParams(): AudioParams {
        return AudioParams(16000, 1, 0, 160)
    }

    override fun getMixedAudioParams(): AudioParams? {
        return null
    }

    /**
     * 该回调设定了是否使用多声道音频数据。
     */
    override fun isMultipleChannelFrameWanted(): Boolean {
        return true
    }

    override fun onMixedFrame(audioFrame: AudioFrame): Boolean {
        return true
    }

    override fun onPlaybackFrameBeforeMixing(audioFrame: AudioFrame, uid: Int): Boolean {
        return true
    }

    /**
     * @param channelId 频道 ID。
     */
    override fun onPlaybackFrameBeforeMixingEx(
        audioFrame: AudioFrame,
        uid: Int,
        channelId: String
    ): Boolean {
        return true
    }
}

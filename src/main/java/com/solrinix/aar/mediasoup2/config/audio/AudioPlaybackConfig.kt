/*
 * Works out the pause between playback calls, in milliseconds, from the stored audio format.
 */
package com.solrinix.aar.mediasoup2.config.audio

data class AudioPlaybackConfig(val sampleRate:Int,val channel:Int,val mode:Int,val samplesPerCall: Int){
    /**
     * 根据采样率，采样参数计算合适的播放间隔。
     */
    val playbackInterval: Long
        get() {
            val sampleRate = sampleRate
            val sampleChannel = channel
            // Samples per call divided by samples per second across all channels, times 1000: 480
            // at 48000 Hz mono gives 10, and stereo gives 5; any fraction is truncated.
            return (samplesPerCall * 1f / (sampleRate * sampleChannel) * 1000).toLong()
        }

}

package org.webrtc.audio

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands for the audio output interceptor of the WebRTC build that the mediasoup engine links (not in the served
 * WebRTC SDK): it hands the audio device module's playback samples, every playbackInterval ms, to the callbacks
 * registered for the remote audio. On a host the module plays nothing, so only samples handed to onPlayback go out.
 */
class OutputAudioSamplesInterceptor(
    val audioDeviceModule: AudioDeviceModule,
    val playbackInterval: Long
) {
    private val callbacks = CopyOnWriteArrayList<JavaAudioDeviceModule.SamplesReadyCallback>()

    fun registerCallback(callback: JavaAudioDeviceModule.SamplesReadyCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    fun unregisterCallback(callback: JavaAudioDeviceModule.SamplesReadyCallback) {
        callbacks.remove(callback)
    }

    /** One block of played samples (what the module's playout thread hands over). */
    fun onPlayback(samples: JavaAudioDeviceModule.AudioSamples) {
        callbacks.forEach { it.onWebRtcAudioRecordSamplesReady(samples) }
    }
}

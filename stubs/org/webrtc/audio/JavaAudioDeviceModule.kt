package org.webrtc.audio

import android.content.Context

/** Stands for WebRTC's audio device module interface (what the factory plays and records through). */
interface AudioDeviceModule {
    fun setSpeakerMute(mute: Boolean)
    fun setMicrophoneMute(mute: Boolean)
    fun release()
}

/**
 * Stands for WebRTC's Java audio device module: built with its callbacks and output sample rate. A host has no
 * microphone or speaker: the module records and plays nothing, and only keeps its switches and callbacks.
 */
class JavaAudioDeviceModule private constructor(
    val context: Context,
    val outputSampleRate: Int,
    val audioRecordStateCallback: AudioRecordStateCallback?,
    val audioTrackErrorCallback: AudioTrackErrorCallback?
) : AudioDeviceModule {

    enum class AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    interface AudioRecordStateCallback {
        fun onWebRtcAudioRecordStart()
        fun onWebRtcAudioRecordStop()
    }

    interface AudioTrackErrorCallback {
        fun onWebRtcAudioTrackInitError(errMsg: String?)
        fun onWebRtcAudioTrackStartError(errCode: AudioTrackStartErrorCode?, errMsg: String?)
        fun onWebRtcAudioTrackError(errMsg: String?)
    }

    /** A block of 16-bit PCM samples. */
    class AudioSamples(val audioFormat: Int, val channelCount: Int, val sampleRate: Int, val data: ByteArray)

    interface SamplesReadyCallback {
        fun onWebRtcAudioRecordSamplesReady(samples: AudioSamples)
    }

    class Builder internal constructor(private val context: Context) {
        private var outputSampleRate = 48000
        private var recordStateCallback: AudioRecordStateCallback? = null
        private var trackErrorCallback: AudioTrackErrorCallback? = null

        fun setOutputSampleRate(rate: Int): Builder = apply { outputSampleRate = rate }
        fun setAudioRecordStateCallback(callback: AudioRecordStateCallback?): Builder = apply { recordStateCallback = callback }
        fun setAudioTrackErrorCallback(callback: AudioTrackErrorCallback?): Builder = apply { trackErrorCallback = callback }

        fun createAudioDeviceModule(): JavaAudioDeviceModule =
            JavaAudioDeviceModule(context, outputSampleRate, recordStateCallback, trackErrorCallback)
    }

    @Volatile var speakerMuted = false
        private set
    @Volatile var microphoneMuted = false
        private set
    @Volatile var released = false
        private set

    override fun setSpeakerMute(mute: Boolean) {
        speakerMuted = mute
    }

    override fun setMicrophoneMute(mute: Boolean) {
        microphoneMuted = mute
    }

    override fun release() {
        released = true
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }
}

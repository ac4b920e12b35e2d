package org.webrtc

import android.content.Context
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * Stands for WebRTC's PeerConnectionFactory (whose real one loads libjingle's native library): it makes the video
 * and audio sources and tracks and the peer connections (the stand-ins of this folder). initialize() installs the
 * injected logger.
 */
class PeerConnectionFactory private constructor(
    val options: Options?,
    val audioDeviceModule: AudioDeviceModule?,
    val videoEncoderFactory: VideoEncoderFactory?,
    val videoDecoderFactory: VideoDecoderFactory?
) {
    class Options {
        @JvmField var networkIgnoreMask = 0
        @JvmField var disableEncryption = false
        @JvmField var disableNetworkMonitor = false
    }

    class InitializationOptions private constructor(
        val applicationContext: Context,
        val enableInternalTracer: Boolean,
        val loggable: Loggable?,
        val loggableSeverity: Logging.Severity
    ) {
        class Builder internal constructor(private val context: Context) {
            private var enableInternalTracer = false
            private var loggable: Loggable? = null
            private var severity = Logging.Severity.LS_INFO

            fun setEnableInternalTracer(enable: Boolean): Builder = apply { enableInternalTracer = enable }

            fun setInjectableLogger(loggable: Loggable?, severity: Logging.Severity): Builder = apply {
                this.loggable = loggable
                this.severity = severity
            }

            fun createInitializationOptions(): InitializationOptions =
                InitializationOptions(context, enableInternalTracer, loggable, severity)
        }

        companion object {
            @JvmStatic
            fun builder(context: Context): Builder = Builder(context)
        }
    }

    class Builder internal constructor() {
        private var options: Options? = null
        private var audioDeviceModule: AudioDeviceModule? = null
        private var encoderFactory: VideoEncoderFactory? = null
        private var decoderFactory: VideoDecoderFactory? = null

        fun setOptions(options: Options?): Builder = apply { this.options = options }
        fun setAudioDeviceModule(module: AudioDeviceModule?): Builder = apply { audioDeviceModule = module }
        fun setVideoEncoderFactory(factory: VideoEncoderFactory?): Builder = apply { encoderFactory = factory }
        fun setVideoDecoderFactory(factory: VideoDecoderFactory?): Builder = apply { decoderFactory = factory }

        fun createPeerConnectionFactory(): PeerConnectionFactory {
            check(initialized) { "PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory." }
            return PeerConnectionFactory(options, audioDeviceModule, encoderFactory, decoderFactory)
        }
    }

    @Volatile private var disposed = false

    fun createVideoSource(isScreencast: Boolean): VideoSource {
        checkAlive()
        return VideoSource(isScreencast)
    }

    fun createVideoTrack(id: String, source: VideoSource): VideoTrack {
        checkAlive()
        return VideoTrack(id).also { source.tracks.add(it) }
    }

    fun createAudioSource(constraints: MediaConstraints?): AudioSource {
        checkAlive()
        return AudioSource(constraints)
    }

    fun createAudioTrack(id: String, source: AudioSource): AudioTrack {
        checkAlive()
        // The source is ignored here and the track is not tied to it, unlike WebRTC, which builds
        // the audio track from the given source.
        return AudioTrack(id)
    }

    fun createPeerConnection(rtcConfig: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer): PeerConnection? {
        checkAlive()
        Logging.log(Logging.Severity.LS_INFO, "PeerConnectionFactory", "createPeerConnection -> ${rtcConfig.iceServers}")
        // Never null here, whereas WebRTC's factory returns null when it cannot create the native
        // peer connection.
        return PeerConnection(rtcConfig, observer)
    }

    fun dispose() {
        disposed = true
        (audioDeviceModule as? JavaAudioDeviceModule)?.release()
    }

    private fun checkAlive() = check(!disposed) { "PeerConnectionFactory has been disposed." }

    companion object {
        @Volatile private var initialized = false

        @JvmStatic
        fun initialize(options: InitializationOptions) {
            Logging.inject(options.loggable, options.loggableSeverity)
            initialized = true
        }

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

/*
 * Builds and caches one PeerConnectionFactory per process, together with its Java audio device
 * module and an output-sample interceptor. createPeerConnectionFactory2 picks encoder and decoder
 * factories from the configs, wires audio callbacks and an optional output sample rate, and stores
 * the result. Later calls return the cached factory without reading their arguments. release()
 * disposes of the factory and device module and clears the interceptor, and both methods hold the
 * same lock so a build and a release never interleave.
 */
package media.peer

import android.content.Context
import app.log2.RtcLogger
import com.solrinix.aar.mediasoup2.config.audio.AudioPlaybackConfig
import com.solrinix.aar.mediasoup2.config.video.VideoDecoderConfig
import com.solrinix.aar.mediasoup2.config.video.VideoEncoderConfig
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.HardwareVideoDecoderFactory
import org.webrtc.HardwareVideoEncoderFactory
import org.webrtc.PeerConnectionFactory
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.audio.JavaAudioDeviceModule
import org.webrtc.audio.OutputAudioSamplesInterceptor

object PeerConnectionFactoryInstance {

    private var factory: PeerConnectionFactory? = null
    private var deviceModule: JavaAudioDeviceModule? = null
    /**
     * Replaced whenever a new factory is built and set to null by release(), so readers must
     * expect null.
     */
    var audioInterceptor: OutputAudioSamplesInterceptor? = null

    private val lock = Any()

    /** Disposes of the process's factory; the next room builds a new one. */
    fun release() {
        synchronized(lock) {
            // The factory is disposed of before the device module it was built with is released.
            factory?.dispose()
            factory = null
            deviceModule?.release()
            deviceModule = null
            audioInterceptor = null
        }
    }

    fun createPeerConnectionFactory2(
        context: Context,
        eglBase: EglBase,
        encoderConfig: VideoEncoderConfig,
        decoderConfig: VideoDecoderConfig,
        audioPlaybackConfig: AudioPlaybackConfig
    ): PeerConnectionFactory {
        synchronized(lock) {
            // A cached factory short-circuits everything below, including the codec and audio
            // settings passed in.
            return factory ?: let {

                // Chosen by enum position: ordinal 1 gives hardware encoders, 2 the default
                // factory, and any other position, for example 0, software encoders. The two true
                // flags are the library's Intel VP8 and H.264 high profile switches.
                val encoderFactory: VideoEncoderFactory = when (encoderConfig.codec.ordinal) {
                    1 -> {
                        RtcLogger.instance.info(
                            "PeerConnectionFactoryInstance",
                            "HardwareVideoEncoderFactory"
                        )
                        HardwareVideoEncoderFactory(eglBase.eglBaseContext, true, true)
                    }
                    2 -> {
                        RtcLogger.instance.info(
                            "PeerConnectionFactoryInstance",
                            "DefaultVideoEncoderFactory"
                        )
                        DefaultVideoEncoderFactory(eglBase.eglBaseContext, true, true)
                    }
                    else -> {
                        RtcLogger.instance.info(
                            "PeerConnectionFactoryInstance",
                            "SoftwareVideoEncoderFactory"
                        )
                        SoftwareVideoEncoderFactory()
                    }
                }
                // Only logs what the chosen factory can handle; a null list logs nothing.
                encoderFactory.supportedCodecs?.forEach {
                    RtcLogger.instance.info("PeerConnectionFactoryInstance", "support encoder -> $it")
                }

                // Same ordinal mapping as the encoder: 1 is hardware, 2 is default, and anything
                // else is software.
                val decoderFactory: VideoDecoderFactory = when (decoderConfig.codec.ordinal) {
                    1 -> {
                        RtcLogger.instance.info(
                            "PeerConnectionFactoryInstance",
                            "HardwareVideoDecoderFactory"
                        )
                        HardwareVideoDecoderFactory(eglBase.eglBaseContext)
                    }
                    2 -> {
                        RtcLogger.instance.info(
                            "PeerConnectionFactoryInstance",
                            "DefaultVideoDecoderFactory"
                        )
                        DefaultVideoDecoderFactory(eglBase.eglBaseContext)
                    }
                    else -> {
                        RtcLogger.instance.info(
                            "PeerConnectionFactoryInstance",
                            "SoftwareVideoDecoderFactory"
                        )
                        SoftwareVideoDecoderFactory()
                    }
                }
                decoderFactory.supportedCodecs?.forEach {
                    RtcLogger.instance.info("PeerConnectionFactoryInstance", "support decoder -> $it")
                }

                val builder = PeerConnectionFactory.builder()
                    .setOptions(PeerConnectionFactory.Options())

                val audioDeviceModuleBuilder = JavaAudioDeviceModule.builder(context)
                    .setAudioRecordStateCallback(AudioRecordStateCallback())
                    .setAudioTrackErrorCallback(AudioTrackErrorLogger())

                // A rate of zero or below leaves the module's own output sample rate in place.
                if (audioPlaybackConfig.sampleRate > 0) {
                    audioDeviceModuleBuilder.setOutputSampleRate(audioPlaybackConfig.sampleRate)
                }

                val audioDeviceModule = audioDeviceModuleBuilder.createAudioDeviceModule()

                // Wraps the new device module with the configured playback interval. It is
                // published here, before the factory itself is stored.
                audioInterceptor = OutputAudioSamplesInterceptor(audioDeviceModule, audioPlaybackConfig.playbackInterval)

                return builder
                    .setAudioDeviceModule(audioDeviceModule)
                    .setVideoEncoderFactory(encoderFactory)
                    .setVideoDecoderFactory(decoderFactory)
                    .createPeerConnectionFactory()
                    .also {
                        // Both are stored only after creation succeeds, so release() frees the
                        // module that belongs to this factory.
                        factory = it
                        deviceModule = audioDeviceModule
                    }
            }
        }
    }
}

/*
 * The codec lists here are fixed constants, while WebRTC's hardware and default factories report
 * what the device's MediaCodec offers. These factories create no encoders or decoders.
 */
package org.webrtc

/**
 * Stands for WebRTC's video codec factories (hardware, default = hardware with software fallback, software). No
 * codec runs on a host: a factory names the codecs it offers, which the peer connection stand-in writes in its SDP.
 */
class VideoCodecInfo(@JvmField val name: String, @JvmField val params: Map<String, String>) {
    override fun toString(): String = "VideoCodec{$name $params}"
}

interface VideoEncoderFactory {
    val supportedCodecs: Array<VideoCodecInfo>?
}

interface VideoDecoderFactory {
    val supportedCodecs: Array<VideoCodecInfo>?
}

private val SOFTWARE_CODECS = arrayOf(VideoCodecInfo("VP8", emptyMap()), VideoCodecInfo("VP9", emptyMap()))
private val HARDWARE_CODECS = arrayOf(VideoCodecInfo("H264", mapOf("profile-level-id" to "42e01f")))

/**
 * enableIntelVp8Encoder is stored but changes nothing here.
 */
class HardwareVideoEncoderFactory(val sharedContext: EglBase.Context?, val enableIntelVp8Encoder: Boolean, val enableH264HighProfile: Boolean) :
    VideoEncoderFactory {
    override val supportedCodecs: Array<VideoCodecInfo>
        get() = if (enableH264HighProfile) HARDWARE_CODECS + VideoCodecInfo("H264", mapOf("profile-level-id" to "640c1f")) else HARDWARE_CODECS
}

class DefaultVideoEncoderFactory(val sharedContext: EglBase.Context?, val enableIntelVp8Encoder: Boolean, val enableH264HighProfile: Boolean) :
    VideoEncoderFactory {
    private val hardware = HardwareVideoEncoderFactory(sharedContext, enableIntelVp8Encoder, enableH264HighProfile)
    override val supportedCodecs: Array<VideoCodecInfo>
        get() = SOFTWARE_CODECS + hardware.supportedCodecs
}

class SoftwareVideoEncoderFactory : VideoEncoderFactory {
    override val supportedCodecs: Array<VideoCodecInfo>
        get() = SOFTWARE_CODECS
}

class HardwareVideoDecoderFactory(val sharedContext: EglBase.Context?) : VideoDecoderFactory {
    override val supportedCodecs: Array<VideoCodecInfo>
        get() = HARDWARE_CODECS
}

class DefaultVideoDecoderFactory(val sharedContext: EglBase.Context?) : VideoDecoderFactory {
    override val supportedCodecs: Array<VideoCodecInfo>
        get() = SOFTWARE_CODECS + HARDWARE_CODECS
}

class SoftwareVideoDecoderFactory : VideoDecoderFactory {
    override val supportedCodecs: Array<VideoCodecInfo>
        get() = SOFTWARE_CODECS
}

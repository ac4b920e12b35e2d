// Stand-in for io.agora.rtc.mediaio.MediaIO (Agora RTC SDK 3.x): buffer and pixel formats of custom renderers.
package io.agora.rtc.mediaio

class MediaIO {
    enum class BufferType(val intValue: Int) { BYTE_BUFFER(1), BYTE_ARRAY(2), TEXTURE(3) }

    enum class PixelFormat(val intValue: Int) { I420(1), NV21(3), RGBA(4), TEXTURE_2D(10), TEXTURE_OES(11) }
}

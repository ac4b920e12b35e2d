// Stand-in for io.agora.rtc.mediaio.AgoraSurfaceView (Agora RTC SDK 3.x): a SurfaceView sink that takes frames and draws nothing.
package io.agora.rtc.mediaio

import android.content.Context
import android.view.SurfaceView
import java.nio.ByteBuffer

open class AgoraSurfaceView(context: Context) : SurfaceView(context), IVideoSink {
    private var bufferType = MediaIO.BufferType.BYTE_ARRAY
    private var pixelFormat = MediaIO.PixelFormat.I420
    private var mirror = false
    private var started = false

    fun setBufferType(type: MediaIO.BufferType) {
        bufferType = type
    }

    fun setPixelFormat(format: MediaIO.PixelFormat) {
        pixelFormat = format
    }

    fun setMirror(mirror: Boolean) {
        this.mirror = mirror
    }

    override fun onInitialize(): Boolean = true

    override fun onStart(): Boolean {
        started = true
        return true
    }

    override fun onStop() {
        started = false
    }

    override fun onDispose() {
        started = false
    }

    override fun getBufferType(): Int = bufferType.intValue

    override fun getPixelFormat(): Int = pixelFormat.intValue

    /**
     * Both consume calls drop the frame here, where the SDK's AgoraSurfaceView draws each frame it
     * is given on its surface.
     */
    override fun consumeByteBufferFrame(buffer: ByteBuffer?, format: Int, width: Int, height: Int, rotation: Int, timestamp: Long) {}

    override fun consumeByteArrayFrame(data: ByteArray?, format: Int, width: Int, height: Int, rotation: Int, timestamp: Long) {}
}

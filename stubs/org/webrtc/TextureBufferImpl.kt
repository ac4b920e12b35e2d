package org.webrtc

import android.graphics.Matrix
import android.os.Handler
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stands for WebRTC's TextureBufferImpl: a frame held in a GL texture, read back to I420 by the YuvConverter on the
 * texture's thread. A host JVM has no GL, so the converter (below) reads back a frame of the texture's size.
 */
class TextureBufferImpl(
    override val width: Int,
    override val height: Int,
    override val type: VideoFrame.TextureBuffer.Type,
    override val textureId: Int,
    override val transformMatrix: Matrix,
    private val toI420Handler: Handler?,
    private val yuvConverter: YuvConverter?,
    private val releaseCallback: Runnable?
) : VideoFrame.TextureBuffer {
    private val refs = AtomicInteger(1)

    override fun toI420(): VideoFrame.I420Buffer? = yuvConverter?.convert(this)

    override fun retain() {
        refs.incrementAndGet()
    }

    override fun release() {
        if (refs.decrementAndGet() == 0) releaseCallback?.run()
    }

    override fun cropAndScale(cropX: Int, cropY: Int, cropWidth: Int, cropHeight: Int, scaleWidth: Int, scaleHeight: Int): VideoFrame.Buffer {
        val i420 = toI420() ?: return TextureBufferImpl(scaleWidth, scaleHeight, type, textureId, transformMatrix, toI420Handler, yuvConverter, null)
        return try {
            JavaI420Buffer.cropAndScaleI420(i420, cropX, cropY, cropWidth, cropHeight, scaleWidth, scaleHeight)
        } finally {
            i420.release()
        }
    }
}

/** Stands for WebRTC's YuvConverter (GL texture to I420). Without GL the read-back frame is black, of the texture's size. */
class YuvConverter {
    @Volatile private var released = false

    fun convert(buffer: VideoFrame.TextureBuffer): VideoFrame.I420Buffer {
        check(!released) { "YuvConverter released" }
        return black(buffer.width, buffer.height)
    }

    fun release() {
        released = true
    }

    internal companion object {
        /** A black I420 frame (Y 0, U and V 128). */
        fun black(width: Int, height: Int): JavaI420Buffer = solid(width, height, 0)

        /** A grey I420 frame of the given luma (U and V 128). */
        fun solid(width: Int, height: Int, luma: Int): JavaI420Buffer {
            val out = JavaI420Buffer.allocate(width, height)
            val y = out.dataY
            for (i in 0 until y.capacity()) y.put(i, luma.toByte())
            val u = out.dataU
            val v = out.dataV
            for (i in 0 until u.capacity()) {
                u.put(i, 128.toByte())
                v.put(i, 128.toByte())
            }
            return out
        }
    }
}

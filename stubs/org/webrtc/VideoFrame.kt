/*
 * All pixel work runs in Kotlin here: crop-and-scale and the NV21 to I420 conversion copy byte by
 * byte, where WebRTC uses its native library for both.
 */
package org.webrtc

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stands for WebRTC's VideoFrame and its buffer types: a frame is a buffer (reference counted), a rotation and a
 * time stamp. I420 buffers hold their three planes in direct byte buffers; crop-and-scale samples the nearest pixel.
 */
class VideoFrame(val buffer: Buffer, val rotation: Int, val timestampNs: Long) {

    val rotatedWidth: Int
        get() = if (rotation % 180 == 0) buffer.width else buffer.height

    val rotatedHeight: Int
        get() = if (rotation % 180 == 0) buffer.height else buffer.width

    fun retain() = buffer.retain()

    fun release() = buffer.release()

    interface Buffer {
        val width: Int
        val height: Int
        fun toI420(): I420Buffer?
        fun retain()
        fun release()
        fun cropAndScale(cropX: Int, cropY: Int, cropWidth: Int, cropHeight: Int, scaleWidth: Int, scaleHeight: Int): Buffer
    }

    interface I420Buffer : Buffer {
        val dataY: ByteBuffer
        val dataU: ByteBuffer
        val dataV: ByteBuffer
        val strideY: Int
        val strideU: Int
        val strideV: Int
    }

    interface TextureBuffer : Buffer {
        enum class Type { OES, RGB }

        val type: Type
        val textureId: Int
        val transformMatrix: android.graphics.Matrix
    }
}

/** Stands for WebRTC's JavaI420Buffer: an I420 frame in three heap planes (strides equal to the plane widths). */
class JavaI420Buffer private constructor(
    override val width: Int,
    override val height: Int,
    private val y: ByteBuffer,
    private val u: ByteBuffer,
    private val v: ByteBuffer,
    private val releaseCallback: Runnable?
) : VideoFrame.I420Buffer {
    private val refs = AtomicInteger(1)

    override val dataY: ByteBuffer get() = y.duplicate().also { it.position(0) }
    override val dataU: ByteBuffer get() = u.duplicate().also { it.position(0) }
    override val dataV: ByteBuffer get() = v.duplicate().also { it.position(0) }
    override val strideY: Int get() = width
    override val strideU: Int get() = (width + 1) / 2
    override val strideV: Int get() = (width + 1) / 2

    override fun toI420(): VideoFrame.I420Buffer {
        retain()
        return this
    }

    override fun retain() {
        refs.incrementAndGet()
    }

    override fun release() {
        if (refs.decrementAndGet() == 0) releaseCallback?.run()
    }

    override fun cropAndScale(cropX: Int, cropY: Int, cropWidth: Int, cropHeight: Int, scaleWidth: Int, scaleHeight: Int): VideoFrame.Buffer =
        cropAndScaleI420(this, cropX, cropY, cropWidth, cropHeight, scaleWidth, scaleHeight)

    companion object {
        @JvmStatic
        fun allocate(width: Int, height: Int): JavaI420Buffer {
            val cw = (width + 1) / 2
            val ch = (height + 1) / 2
            // The three planes are separate direct buffers with no release callback, so release
            // frees nothing and the memory is left to the garbage collector. WebRTC's allocate
            // takes one native buffer for all planes and frees it when the count reaches zero.
            return JavaI420Buffer(
                width, height,
                ByteBuffer.allocateDirect(width * height),
                ByteBuffer.allocateDirect(cw * ch),
                ByteBuffer.allocateDirect(cw * ch),
                null
            )
        }

        /** Nearest-pixel crop and scale of any I420 buffer into a new one. */
        internal fun cropAndScaleI420(
            src: VideoFrame.I420Buffer, cropX: Int, cropY: Int, cropWidth: Int, cropHeight: Int,
            scaleWidth: Int, scaleHeight: Int
        ): JavaI420Buffer {
            val out = allocate(scaleWidth, scaleHeight)
            scalePlane(src.dataY, src.strideY, cropX, cropY, cropWidth, cropHeight, out.y, out.strideY, scaleWidth, scaleHeight)
            val cw = (scaleWidth + 1) / 2
            val ch = (scaleHeight + 1) / 2
            scalePlane(src.dataU, src.strideU, cropX / 2, cropY / 2, (cropWidth + 1) / 2, (cropHeight + 1) / 2, out.u, out.strideU, cw, ch)
            scalePlane(src.dataV, src.strideV, cropX / 2, cropY / 2, (cropWidth + 1) / 2, (cropHeight + 1) / 2, out.v, out.strideV, cw, ch)
            return out
        }

        private fun scalePlane(
            src: ByteBuffer, srcStride: Int, x0: Int, y0: Int, w: Int, h: Int,
            dst: ByteBuffer, dstStride: Int, dw: Int, dh: Int
        ) {
            for (dy in 0 until dh) {
                val sy = y0 + (dy * h) / dh
                for (dx in 0 until dw) {
                    val sx = x0 + (dx * w) / dw
                    val index = sy * srcStride + sx
                    dst.put(dy * dstStride + dx, if (index < src.capacity()) src.get(index) else 0)
                }
            }
        }
    }
}

/** Stands for WebRTC's NV21Buffer: a camera frame in NV21 (Y plane, then interleaved V/U), converted to I420 on demand. */
class NV21Buffer(val data: ByteArray, override val width: Int, override val height: Int, private val releaseCallback: Runnable?) :
    VideoFrame.Buffer {
    private val refs = AtomicInteger(1)

    override fun toI420(): VideoFrame.I420Buffer {
        val out = JavaI420Buffer.allocate(width, height)
        val y = out.dataY
        y.put(data, 0, minOf(width * height, data.size))
        val u = out.dataU
        val v = out.dataV
        val cw = (width + 1) / 2
        val ch = (height + 1) / 2
        for (row in 0 until ch) {
            for (col in 0 until cw) {
                val i = width * height + row * width + col * 2
                if (i + 1 < data.size) {
                    v.put(row * cw + col, data[i])
                    u.put(row * cw + col, data[i + 1])
                }
            }
        }
        return out
    }

    override fun retain() {
        refs.incrementAndGet()
    }

    override fun release() {
        if (refs.decrementAndGet() == 0) releaseCallback?.run()
    }

    override fun cropAndScale(cropX: Int, cropY: Int, cropWidth: Int, cropHeight: Int, scaleWidth: Int, scaleHeight: Int): VideoFrame.Buffer {
        val i420 = toI420()
        return try {
            JavaI420Buffer.cropAndScaleI420(i420, cropX, cropY, cropWidth, cropHeight, scaleWidth, scaleHeight)
        } finally {
            i420.release()
        }
    }
}

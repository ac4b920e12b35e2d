// Stand-in for io.agora.rtc.utils.YuvUtils (Agora RTC SDK 3.x): I420 to NV21 in plain code.
package io.agora.rtc.utils

import io.agora.rtc.gl.JavaI420Buffer

object YuvUtils {
    /** Y plane first, then interleaved V/U at half resolution; empty planes give zero bytes. */
    fun yuv420toNV21(buffer: JavaI420Buffer, width: Int, height: Int): ByteArray {
        val out = ByteArray(width * height * 3 / 2)
        val y = buffer.dataY
        val u = buffer.dataU
        val v = buffer.dataV
        if (y == null || u == null || v == null) return out
        for (row in 0 until height) {
            for (col in 0 until width) {
                out[row * width + col] = y.get(row * buffer.strideY + col)
            }
        }
        var index = width * height
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                out[index++] = v.get(row * buffer.strideV + col)
                out[index++] = u.get(row * buffer.strideU + col)
            }
        }
        return out
    }
}

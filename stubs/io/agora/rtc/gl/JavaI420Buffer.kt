// Stand-in for io.agora.rtc.gl.JavaI420Buffer (Agora RTC SDK 3.x): three I420 planes with strides.
package io.agora.rtc.gl

import java.nio.ByteBuffer

class JavaI420Buffer private constructor(
    val width: Int,
    val height: Int,
    val dataY: ByteBuffer?,
    val strideY: Int,
    val dataU: ByteBuffer?,
    val strideU: Int,
    val dataV: ByteBuffer?,
    val strideV: Int,
    private val releaseCallback: Runnable?
) {
    /**
     * The callback runs on every call; the SDK's buffer is reference-counted and runs it only when
     * the count reaches zero.
     */
    fun release() {
        releaseCallback?.run()
    }

    companion object {
        fun wrap(
            width: Int, height: Int,
            dataY: ByteBuffer?, strideY: Int,
            dataU: ByteBuffer?, strideU: Int,
            dataV: ByteBuffer?, strideV: Int,
            releaseCallback: Runnable?
        ): JavaI420Buffer = JavaI420Buffer(width, height, dataY, strideY, dataU, strideU, dataV, strideV, releaseCallback)
    }
}

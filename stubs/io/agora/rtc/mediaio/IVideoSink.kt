// Stand-in for io.agora.rtc.mediaio.IVideoSink (Agora RTC SDK 3.x): a custom video renderer.
package io.agora.rtc.mediaio

import java.nio.ByteBuffer

interface IVideoSink {
    fun onInitialize(): Boolean
    fun onStart(): Boolean
    fun onStop()
    fun onDispose()
    fun getBufferType(): Int
    fun getPixelFormat(): Int
    fun consumeByteBufferFrame(buffer: ByteBuffer?, format: Int, width: Int, height: Int, rotation: Int, timestamp: Long)
    fun consumeByteArrayFrame(data: ByteArray?, format: Int, width: Int, height: Int, rotation: Int, timestamp: Long)
}

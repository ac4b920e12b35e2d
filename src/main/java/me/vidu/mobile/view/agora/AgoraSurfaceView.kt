package me.vidu.mobile.view.agora

import android.content.Context
import java.nio.ByteBuffer

/**
 * Agora self-render surface. Frames handed in by the engine are counted as captured; with an fps
 * reduction set, only as many per second as that limit are drawn and counted as rendered.
 */
class AgoraSurfaceView(context: Context, private val name: String) : io.agora.rtc.mediaio.AgoraSurfaceView(context) {

    private var maxFps = 0
    private var lastRenderTime = 0L
    private val captured = FrameCounter()
    private val rendered = FrameCounter()

    /** Frames handed in during the last full second. */
    val capturedFrameRate: Int
        get() = captured.rate

    /** Frames drawn during the last full second. */
    val renderedFrameRate: Int
        get() = rendered.rate

    /** Draws at most [fps] frames a second; 0 or less draws every frame. */
    fun setFpsReduction(fps: Int) {
        maxFps = fps
    }

    fun prepareRender() {
        onInitialize()
    }

    fun startRender() {
        onStart()
    }

    private fun shouldRender(): Boolean {
        captured.tick()
        if (maxFps > 0) {
            val now = System.currentTimeMillis()
            if (now - lastRenderTime < 1000L / maxFps) return false
            lastRenderTime = now
        }
        rendered.tick()
        return true
    }

    override fun consumeByteArrayFrame(data: ByteArray?, format: Int, width: Int, height: Int, rotation: Int, timestamp: Long) {
        if (shouldRender()) super.consumeByteArrayFrame(data, format, width, height, rotation, timestamp)
    }

    override fun consumeByteBufferFrame(buffer: ByteBuffer?, format: Int, width: Int, height: Int, rotation: Int, timestamp: Long) {
        if (shouldRender()) super.consumeByteBufferFrame(buffer, format, width, height, rotation, timestamp)
    }

    override fun toString(): String = name

    private class FrameCounter {
        private var windowStart = 0L
        private var count = 0
        var rate = 0
            private set

        @Synchronized
        fun tick() {
            val now = System.currentTimeMillis()
            if (now - windowStart >= 1000L) {
                rate = if (now - windowStart < 2000L) count else 0
                windowStart = now
                count = 0
            }
            count++
        }
    }
}

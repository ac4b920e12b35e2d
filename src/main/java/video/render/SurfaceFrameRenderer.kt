/*
 * Draws incoming video frames onto a SurfaceView through an EglFrameSink; frames arrive as OpenGL
 * textures or as I420 or RGBA data in a ByteBuffer or byte array. Setup runs initRenderer, then
 * attachSurfaceView on the main thread; surfaceCreated builds the EGL surface and surfaceDestroyed
 * waits until it is released. Each on*Frame call does nothing until startCaptureStats sets
 * capturing, then counts a captured frame and, while the surface is alive, opens a render window.
 * The sink's callback counts rendered frames under lock, and windows are closed into
 * frameStatsList when the surface is destroyed or renderedFrameRate is read.
 */
package video.render

import android.graphics.Matrix
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.logger.LogManager
import id.DensityHelper
import io.agora.rtc.gl.EglBase
import io.agora.rtc.gl.GlRectDrawer
import io.agora.rtc.gl.JavaI420Buffer
import io.agora.rtc.gl.RendererCommon
import io.agora.rtc.gl.RgbaBuffer
import io.agora.rtc.gl.TextureBufferImpl
import io.agora.rtc.gl.VideoFrame
import io.agora.rtc.mediaio.MediaIO
import io.agora.rtc.utils.ThreadUtils
import me.vidu.mobile.bean.rtc.VideoFrameStats
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CountDownLatch

class SurfaceFrameRenderer(private val tag: String) : SurfaceHolder.Callback {
    /**
     * -1 means not set; getBufferType and getPixelFormat throw IllegalArgumentException while the
     * value is still -1.
     */
    private var bufferType = -1
    private var pixelFormat = -1
    val renderer: EglFrameSink =
        EglFrameSink(tag, object : EglFrameSink.FrameCallback {
            override fun onFrameRendered() {
                // Takes the same lock that takeFrameStats and resetRenderedStats use to read and
                // reset this count.
                synchronized(lock) {
                    renderedFrameCount++
                }
            }
        })

    /**
     * Guards the counters and start times, which on*Frame, the sink callback and the stats getters
     * all update.
     */
    private val lock = Any()
    /**
     * Holds closed render windows as (whole seconds, frames) pairs; renderedFrameRate sums all of
     * them, so it averages every window since the last reset.
     */
    private val frameStatsList: MutableList<VideoFrameStats> = Collections.synchronizedList(ArrayList())

    /**
     * 0 means capture stats have never started, and getCapturedFrameRate then returns -1.
     */
    private var captureStartMillis: Long = 0L
    var renderedFrameCount: Int = 0
        private set
    private var capturedFrameCount: Int = 0

    /**
     * 0 means no render window is open; a window opens on the first counted frame while the
     * surface is alive, and takeFrameStats closes it.
     */
    private var renderStartMillis: Long = 0L
    private var surfaceView: SurfaceView? = null
    /**
     * Set once the EGL surface exists; after that, attachSurfaceView refuses another view.
     */
    private var eglSurfaceReady: Boolean = false
    private var capturing = false
    /**
     * Decides whether an incoming frame may open a render window; it turns false only after the
     * EGL surface has been released.
     */
    private var surfaceAlive = false

    /**
     * 清空statics
     */
    fun resetRenderedStats() {
        LogManager.info(tag, "resetFrameRenderedStats")
        // Drops the open window and, below, every closed one, so the next renderedFrameRate counts
        // only frames after this call.
        synchronized(lock) {
            renderStartMillis = 0L
            renderedFrameCount = 0
        }
        frameStatsList.clear()
    }

    fun setBufferType(bufferType: MediaIO.BufferType) {
        this.bufferType = bufferType.intValue()
    }

    fun setPixelFormat(format: MediaIO.PixelFormat) {
        pixelFormat = format.intValue()
    }

    fun attachSurfaceView(surfaceView: SurfaceView) {
        ThreadUtils.checkIsOnMainThread()
        // The check relies on surfaceCreated having run; before that, a new view can still be
        // attached.
        if (eglSurfaceReady) {
            throw IllegalStateException("Only one egl surface allowed")
        }
        this.surfaceView = surfaceView
        surfaceView.holder?.addCallback(this)
    }

    /**
     * begin capture frames stats
     */
    fun startCaptureStats(): Boolean {
        capturing = true
        // Restarting resets the count and the start time, so the capture rate is measured from
        // this call.
        synchronized(lock) {
            captureStartMillis = System.currentTimeMillis()
            capturedFrameCount = 0
            LogManager.info(tag, "start captured frame stats")
        }
        return true
    }

    /**
     * stop capture frames stats
     */
    fun stopCaptureStats() {
        // Only clears the flag: later frames are neither counted nor drawn, while
        // captureStartMillis stays set, so getCapturedFrameRate keeps dividing the old count by a
        // growing time.
        capturing = false
    }

    fun onTextureFrame(
        textureId: Int,
        textureType: Int,
        width: Int,
        height: Int,
        rotation: Int,
        timestamp: Long,
        transform: FloatArray
    ) {
        // While stats are off, frames are dropped completely, not just left uncounted.
        if (!capturing) return
        synchronized(lock) {
            // Opens a render window on the first frame after the surface comes up or after a
            // window was closed; each on*Frame method repeats this block.
            if (renderStartMillis == 0L && surfaceAlive) {
                LogManager.info(tag, "start rendered frame stats")
                renderStartMillis = System.currentTimeMillis()
            }
            capturedFrameCount++
        }
        val type: VideoFrame.TextureBuffer.Type
        // The frame has already been counted, so an unknown type is counted but not drawn; only 11
        // (OES) and 10 (RGB) reach renderTexture.
        when (textureType) {
            11 -> {
                type = VideoFrame.TextureBuffer.Type.OES
            }

            10 -> {
                type = VideoFrame.TextureBuffer.Type.RGB
            }

            else -> return
        }
        renderTexture(textureId, type, width, height, rotation, timestamp, transform)
    }

    fun onByteBufferFrame(
        buffer: ByteBuffer?,
        pixelFormat: Int,
        width: Int,
        height: Int,
        rotation: Int,
        timestamp: Long
    ) {
        if (!capturing) return
        synchronized(lock) {
            if (renderStartMillis == 0L && surfaceAlive) {
                LogManager.info(tag, "start rendered frame stats")
                renderStartMillis = System.currentTimeMillis()
            }
            capturedFrameCount++
        }
        // 1: I420, 4: RGBA
        when (pixelFormat) {
            1 -> {
                renderByteBufferI420(buffer, width, height, rotation, timestamp)
            }

            4 -> {
                renderRgbaBuffer(buffer, width, height, rotation, timestamp)
            }
        }
    }

    fun onByteArrayFrame(
        frameData: ByteArray?,
        pixelFormat: Int,
        width: Int,
        height: Int,
        rotation: Int,
        timestamp: Long
    ) {
        if (!capturing) return
        synchronized(lock) {
            if (renderStartMillis == 0L && surfaceAlive) {
                LogManager.info(tag, "start rendered frame stats")
                renderStartMillis = System.currentTimeMillis()
            }
            capturedFrameCount++
        }
        // 1: I420, 4: RGBA
        when (pixelFormat) {
            1 -> {
                renderByteArrayI420(frameData, width, height, rotation, timestamp)
            }

            4 -> {
                renderRgbaBytes(frameData, width, height, rotation, timestamp)
            }
        }
    }

    /**
     * 获取捕获帧率
     */
    fun getCapturedFrameRate(): Int {
        synchronized(lock) {
            if (captureStartMillis == 0L) {
                return -1
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Uses whole seconds from integer division: 2500 ms after start with 50 frames gives
            // 50 / 2 = 25, and anything under one second gives -1.
            val timeElapsed = (currentTimeMillis - captureStartMillis) / 1_000L
            if (timeElapsed <= 0L) {
                return -1
            }
            val actualFPS = capturedFrameCount * 1.0f / timeElapsed
            return DensityHelper.roundToInt(actualFPS)
        }
    }

    fun getBufferType(): Int {
        require(bufferType != -1) { "Buffer type is not set" }
        return bufferType
    }

    fun getEglContextHandle(): Long {
        return renderer.getEglContext().nativeEglContext
    }

    fun getPixelFormat(): Int {
        require(pixelFormat != -1) { "Pixel format is not set" }
        return pixelFormat
    }

    /**
     * 返回render帧率
     *
     * @return 帧率
     */
    val renderedFrameRate: Int
        get() {
            var renderedSeconds = 0
            var renderedFrameCount = 0
            // Iterating a synchronizedList requires holding the list's own monitor, so it is held
            // while summing.
            synchronized(frameStatsList) {
                for (stats in frameStatsList) {
                    renderedSeconds += stats.seconds
                    renderedFrameCount += stats.frameCount
                }
            }
            // Adds the open window and closes it into frameStatsList, so later reads still
            // count its frames.
            val current = takeFrameStats()
            if (current != null) {
                frameStatsList.add(current)
                renderedSeconds += current.seconds
                renderedFrameCount += current.frameCount
            }
            // Returns -1 when no window has lasted a whole second.
            if (renderedSeconds == 0) return -1
            LogManager.info(tag, "getRenderedFrameRate -> totalRenderedSeconds(${renderedSeconds}s) totalRenderedFrameCount($renderedFrameCount)")
            // Integer division over all windows: closed windows of 3 s/90 frames plus an open
            // window of 2 s/50 frames give 140 / 5 = 28.
            return renderedFrameCount / renderedSeconds
        }

    fun initRenderer(
        sharedContext: EglBase.Context?,
        configAttributes: IntArray? = EglBase.CONFIG_PLAIN,
        drawer: RendererCommon.GlDrawer? = GlRectDrawer()
    ) {
        // The defaults are a plain EGL config and a GlRectDrawer, and sharedContext is passed
        // straight to the sink's EGL setup.
        renderer.init(sharedContext, configAttributes, drawer)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        LogManager.info(tag, "surfaceCreated")
        ThreadUtils.checkIsOnMainThread()
        // The EGL surface is created before surfaceAlive is set, so frames can open a render
        // window only once drawing is possible.
        renderer.createEglSurface(holder.surface)
        eglSurfaceReady = true

        surfaceAlive = true
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        LogManager.info(tag, "surfaceDestroyed")
        ThreadUtils.checkIsOnMainThread()
        // Blocks the main thread until the sink reports the EGL surface released, because
        // Android's surface must not be used after this callback returns.
        val completionLatch = CountDownLatch(1)
        renderer.releaseEglSurface { completionLatch.countDown() }
        ThreadUtils.awaitUninterruptibly(completionLatch)

        // Cleared after the release so that no new window opens until the next surfaceCreated.
        surfaceAlive = false

        // The open window is kept only if it has lasted at least one second.
        val takeFrameStats = takeFrameStats()
        if (takeFrameStats != null) {
            frameStatsList.add(takeFrameStats)
        }
    }

    fun release() {
        renderer.release()
    }

    private fun recycleBuffer(buffer: ByteBuffer?) {
    }

    /**
     * 获取stats，标记也停止
     */
    private fun takeFrameStats(): VideoFrameStats? {
        // Returns null when no window is open or when the window is under one second old, and
        // leaves that window running; otherwise it returns whole seconds and frames and resets
        // both, so 3700 ms and 100 frames give (3, 100).
        synchronized(lock) {
            if (renderStartMillis == 0L) {
                return null
            }
            // The value is elapsed whole seconds, not a rate.
            val renderedFPS = (System.currentTimeMillis() - renderStartMillis) / 1_000L
            if (renderedFPS <= 0L) {
                return null
            }
            return VideoFrameStats(renderedFPS.toInt(), renderedFrameCount).also {
                renderStartMillis = 0L
                renderedFrameCount = 0
            }
        }
    }

    private fun renderByteBufferI420(buffer: ByteBuffer?, width: Int, height: Int, rotation: Int, timestamp: Long) {
        // Copies the remaining bytes into a new array, which moves the buffer's position to its
        // limit; a null buffer draws nothing.
        val frameData = buffer?.run {
            ByteArray(remaining()).apply { get(this, 0, size) }
        } ?: return
        val javaI420Buffer = JavaI420Buffer.createYUV(frameData, width, height)
        // A null createYUV result draws nothing; otherwise the frame is released as soon as
        // renderFrame returns.
        javaI420Buffer?.run {
            val frame = VideoFrame(this, rotation, timestamp)
            renderer.renderFrame(frame)
            frame.release()
        }
    }

    private fun renderByteArrayI420(frameData: ByteArray?, width: Int, height: Int, rotation: Int, timestamp: Long) {
        if (frameData == null || frameData.isEmpty()) {
            return
        }
        val javaI420Buffer = JavaI420Buffer.createYUV(frameData, width, height)
        // Follows the same path as renderByteBufferI420, minus the copy, since the array is used
        // directly.
        javaI420Buffer?.run {
            val frame = VideoFrame(this, rotation, timestamp)
            renderer.renderFrame(frame)
            frame.release()
        }
    }

    private fun renderRgbaBuffer(buffer: ByteBuffer?, width: Int, height: Int, rotation: Int, timestamp: Long) {
        buffer?.run {
            // The lambda is passed as the buffer's release callback and calls recycleBuffer with
            // the same buffer.
            val rgbaBuffer = RgbaBuffer(this, width, height) {
                recycleBuffer(buffer)
            }
            val frame = VideoFrame(rgbaBuffer, rotation, timestamp)
            renderer.renderFrame(frame)
            frame.release()
        }
    }

    private fun renderRgbaBytes(frameData: ByteArray?, width: Int, height: Int, rotation: Int, timestamp: Long) {
        if (frameData == null || frameData.isEmpty()) {
            return
        }
        // ByteBuffer.wrap is backed by frameData itself, so the caller's array is what gets drawn.
        val buffer = ByteBuffer.wrap(frameData)
        val rgbaBuffer = RgbaBuffer(buffer, width, height) {
            recycleBuffer(buffer)
        }
        val frame = VideoFrame(rgbaBuffer, rotation, timestamp)
        renderer.renderFrame(frame)
        frame.release()
    }

    private fun renderTexture(
        texId: Int,
        textureType: VideoFrame.TextureBuffer.Type,
        width: Int,
        height: Int,
        rotation: Int,
        timestamp: Long,
        transform: FloatArray
    ) {
        // Converts the flat transform into an android.graphics.Matrix, which TextureBufferImpl
        // takes.
        val matrix: Matrix = RendererCommon.convertMatrixToAndroidGraphicsMatrix(transform)
        val textureBuffer = TextureBufferImpl(
            renderer.getEglContext(),
            width,
            height,
            textureType,
            texId,
            matrix,
            null,
            null
        ) { onFrameReleased() }
        val videoFrame = VideoFrame(textureBuffer, rotation, timestamp)
        // The frame is released right after renderFrame returns, as in every render path here.
        renderer.renderFrame(videoFrame)
        videoFrame.release()
    }

    private fun onFrameReleased() {

    }
}

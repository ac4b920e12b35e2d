/*
 * onFrame runs on the caller's thread: it drops frames by timestamp, retains the rest and posts
 * them to the HandlerThread. There, write puts the Y4M header down once and then one FRAME record
 * per frame. The first written frame fixes width and height, and later frames of another size are
 * scaled to match. release posts the close behind any queued frames, so those are written before
 * the file closes and the listener is called.
 */
package com.solrinix.aar.mediasoup2.recorder

import android.os.Handler
import android.os.HandlerThread
import java.io.FileOutputStream
import java.nio.charset.Charset
import org.webrtc.EglBase
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

/**
 * Records a video track to a Y4M file at savePath: each frame is converted to I420 (scaled to the first frame's size)
 * and written on its own thread, at most frameRate frames a second; release() closes the file and tells the listener
 * the recording is finished.
 */
class VideoFileRenderer(
    private val sharedContext: EglBase.Context?,
    private val frameRate: Int,
    private val mirror: Boolean,
    private val savePath: String,
    private val listener: VideoFileRendererListener?
) : VideoSink {

    private val thread = HandlerThread("VideoFileRenderer").apply { start() }
    private val handler = Handler(thread.looper)
    private val out = FileOutputStream(savePath)
    private var width = 0
    private var height = 0
    private var lastFrameNs = 0L
    private var released = false

    override fun onFrame(frame: VideoFrame) {
        if (released) return
        // For example, a frameRate of 30 gives 33,333,333 ns, and a frame closer than that to the
        // last kept one is dropped. A frameRate of 0 or less keeps every frame.
        val minInterval = if (frameRate > 0) 1_000_000_000L / frameRate else 0L
        if (lastFrameNs != 0L && frame.timestampNs - lastFrameNs < minInterval) return
        lastFrameNs = frame.timestampNs
        // Keeps the buffer valid after onFrame returns; write releases it in its finally block.
        frame.retain()
        handler.post { write(frame) }
    }

    private fun write(frame: VideoFrame) {
        try {
            if (width == 0) {
                // Clearing the lowest bit rounds down to even so the half-size chroma planes
                // divide exactly. For example, 641x481 becomes 640x480.
                width = frame.rotatedWidth and 1.inv()
                height = frame.rotatedHeight and 1.inv()
                out.write("YUV4MPEG2 C420 W$width H$height Ip F$frameRate:1 A1:1\n".toByteArray(Charset.forName("US-ASCII")))
            }
            val buffer = frame.buffer
            val scaled = if (buffer.width != width || buffer.height != height) {
                buffer.cropAndScale(0, 0, buffer.width, buffer.height, width, height)
            } else {
                // Retained so the release after toI420 balances both branches.
                buffer.also { it.retain() }
            }
            val i420 = scaled.toI420()
            scaled.release()
            if (i420 != null) {
                out.write("FRAME\n".toByteArray(Charset.forName("US-ASCII")))
                writePlane(i420.dataY, i420.strideY, width, height)
                // In 4:2:0, U and V are half width and half height.
                writePlane(i420.dataU, i420.strideU, width / 2, height / 2)
                writePlane(i420.dataV, i420.strideV, width / 2, height / 2)
                i420.release()
            }
        } finally {
            frame.release()
        }
    }

    private fun writePlane(plane: java.nio.ByteBuffer, stride: Int, planeWidth: Int, planeHeight: Int) {
        val row = ByteArray(planeWidth)
        for (y in 0 until planeHeight) {
            // Each row is read from its stride offset and only planeWidth bytes are copied,
            // leaving out any row padding.
            plane.position(y * stride)
            plane.get(row, 0, planeWidth)
            out.write(row)
        }
    }

    fun release() {
        // A second call does nothing, and onFrame ignores frames once this flag is set.
        if (released) return
        released = true
        handler.post {
            out.close()
            thread.quit()
            listener?.onRecordFinished()
        }
    }
}

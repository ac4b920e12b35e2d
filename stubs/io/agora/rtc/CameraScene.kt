// Stands for what is in front of the phone's front camera (a device input, not rebuilt): how many faces it sees.
// The Agora engine stand-in's face detection reports these faces while it is on, and again whenever they change
// (the launcher's `face:N` action, a test's assignment); its frames are what the camera films.
package io.agora.rtc

import java.util.concurrent.CopyOnWriteArraySet

object CameraScene {
    private val watchers = CopyOnWriteArraySet<RtcEngine>()

    /** The faces in front of the camera: one, the phone's holder, until someone turns away or covers it. */
    @Volatile
    var faces: Int = 1
        set(value) {
            field = value
            watchers.forEach { it.reportFaces() }
        }

    /** One I420 frame of the scene: a grey room with a lighter square where each face is, side by side from the centre. */
    fun frame(width: Int, height: Int): IVideoFrameObserver.VideoFrame {
        val y = ByteArray(width * height) { 0x60 }
        for (face in 0 until faces) {
            val left = width / 2 - 100 + face * 210
            for (row in height / 2 - 100 until height / 2 + 100) for (col in left until minOf(left + 200, width)) y[row * width + col] = 0xC0.toByte()
        }
        val chroma = ByteArray(width / 2 * (height / 2)) { 0x80.toByte() }
        return IVideoFrameObserver.VideoFrame(0, width, height, width, width / 2, width / 2,
            java.nio.ByteBuffer.wrap(y), java.nio.ByteBuffer.wrap(chroma), java.nio.ByteBuffer.wrap(chroma.copyOf()), 0)
    }

    internal fun watch(engine: RtcEngine, on: Boolean) {
        if (on) watchers.add(engine) else watchers.remove(engine)
    }
}

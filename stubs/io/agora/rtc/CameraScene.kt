// Stands for what is in front of the phone's front camera (a device input, not rebuilt): how many faces it sees.
// The Agora engine stand-in's face detection reports these faces while it is on, and again whenever they change
// (the launcher's `face:N` action, a test's assignment).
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

    internal fun watch(engine: RtcEngine, on: Boolean) {
        if (on) watchers.add(engine) else watchers.remove(engine)
    }
}

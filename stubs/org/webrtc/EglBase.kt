package org.webrtc

/**
 * Stands for WebRTC's EGL holder. On a host JVM there is no EGL display: the stand-in keeps the shared context
 * object that renderers and codec factories are handed, and release() marks it released.
 */
open class EglBase private constructor() {

    /** The shared rendering context handed to renderers and codec factories. */
    interface Context

    private val context = object : Context {}

    @Volatile var released = false
        private set

    open val eglBaseContext: Context
        get() = context

    open fun release() {
        released = true
    }

    companion object {
        @JvmStatic
        fun create(): EglBase = EglBase()
    }
}

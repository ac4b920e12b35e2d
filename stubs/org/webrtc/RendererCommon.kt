package org.webrtc

import android.graphics.Matrix

/** Stands for WebRTC's RendererCommon: the scaling types of a renderer, its events and the texture matrix conversion. */
object RendererCommon {
    enum class ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    interface RendererEvents {
        fun onFirstFrameRendered()
        fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int)
    }

    /** A column-major 4x4 texture matrix as an android.graphics.Matrix (the 2D part: x, y and translation). */
    @JvmStatic
    fun convertMatrixToAndroidGraphicsMatrix(matrix4x4: FloatArray): Matrix {
        val values = floatArrayOf(
            matrix4x4[0], matrix4x4[4], matrix4x4[12],
            matrix4x4[1], matrix4x4[5], matrix4x4[13],
            matrix4x4[3], matrix4x4[7], matrix4x4[15]
        )
        return Matrix().apply { setValues(values) }
    }
}

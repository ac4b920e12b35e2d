// Stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit:face-detection, not served).
package com.google.mlkit.vision.face

class FaceDetectorOptions private constructor(val performanceMode: Int, val trackingEnabled: Boolean) {

    /**
     * This builder offers only the performance mode and tracking, unlike ML Kit's, which also sets
     * landmarks, contours, classification and minimum face size.
     */
    class Builder {
        private var performanceMode = PERFORMANCE_MODE_FAST
        private var trackingEnabled = false

        fun setPerformanceMode(mode: Int): Builder = apply { performanceMode = mode }

        fun enableTracking(): Builder = apply { trackingEnabled = true }

        fun build(): FaceDetectorOptions = FaceDetectorOptions(performanceMode, trackingEnabled)
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val PERFORMANCE_MODE_ACCURATE = 2
    }
}

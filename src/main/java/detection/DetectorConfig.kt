package detection

/**
 * Settings of one detection model: where its labels are, the square input size, whether it is
 * quantized, the score a detection must reach, and how the interpreter runs.
 */
data class DetectorConfig(
    val labelPath: String,
    val useGpu: Boolean,
    val isQuantized: Boolean,
    val sigmoid: Boolean,
    val inputSize: Int,
    val minScore: Float,
    val numThreads: Int,
    val useNnapi: Boolean,
    val saveImages: Boolean = false
)

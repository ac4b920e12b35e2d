package detection

import android.graphics.RectF

/** One detection: its label, its confidence, its box in input pixels and its class index. */
data class RawResult(
    val name: String,
    val confidence: Float,
    val location: RectF,
    val classIndex: Int
)

/*
 * Detection result; both fields null means no faces or failure.
 */
package face

import android.graphics.Bitmap
import android.graphics.Rect

data class FaceDetectorResult(val bitmap: Bitmap? = null, val boundingBox: List<Rect>? = null)

package common

import android.net.Uri

/** An image to classify: where it comes from, the size to decode it at and its rotation. */
data class ImageRequest(
    val source: Uri,
    val width: Int,
    val height: Int,
    val rotation: Int
)

package imaging

import android.graphics.Bitmap
import android.graphics.Rect

/** Cuts a region out of a bitmap, e.g. a detected face box. */
object ImageCropper {

    /** A new bitmap of the rect clamped to the bitmap's bounds; the source is left as it is. */
    fun crop(bitmap: Bitmap, rect: Rect): Bitmap {
        val left = rect.left.coerceIn(0, bitmap.width - 1)
        val top = rect.top.coerceIn(0, bitmap.height - 1)
        val right = rect.right.coerceIn(left + 1, bitmap.width)
        val bottom = rect.bottom.coerceIn(top + 1, bitmap.height)
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
    }
}

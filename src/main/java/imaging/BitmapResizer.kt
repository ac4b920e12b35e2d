package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Scales bitmaps for the classifier's square input. */
object BitmapResizer {

    /** A size x size copy of the bitmap; the source is left as it is. */
    fun resize(bitmap: Bitmap, size: Int): Bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true)

    /** Decodes the file and scales it to size x size; null when the file cannot be decoded. */
    fun resize(filePath: String, size: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) {
            sample *= 2
        }
        val decoded = BitmapFactory.decodeFile(filePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        if (decoded.width == size && decoded.height == size) return decoded
        return resize(decoded, size).also { if (it !== decoded) decoded.recycle() }
    }
}

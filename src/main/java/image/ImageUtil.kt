package image

import android.graphics.BitmapFactory

object ImageUtil {

    /** Width to height ratio of the image file at [path], read from its bounds; 0 if it can't be read. */
    fun getImageRatio(path: String): Float {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0f
        }
        return options.outWidth.toFloat() / options.outHeight
    }
}

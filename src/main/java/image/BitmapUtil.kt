package image

import android.graphics.Bitmap

object BitmapUtil {

    /** A bitmap that can be drawn: present, not recycled and not empty. */
    fun isValid(bitmap: Bitmap?): Boolean {
        return bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0
    }
}

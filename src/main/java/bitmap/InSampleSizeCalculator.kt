package bitmap

import android.graphics.BitmapFactory

object InSampleSizeCalculator {
    /**
     * Example: a 4000x3000 image with 1000x1000 requested halves to 2000x1500; the loop runs once
     * and returns 2.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val (h, w) = options.outHeight to options.outWidth
        var inSampleSize = 1

        // Returns 1 when either requested size is not positive or the image already fits.
        if (reqHeight > 0 && reqWidth > 0 && (h > reqHeight || w > reqWidth)) {

            val halfHeight: Int = h / 2
            val halfWidth: Int = w / 2

            // Calculate the largest inSampleSize value that is a power of 2
            // and keeps both dimensions larger than the requested height and width
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}

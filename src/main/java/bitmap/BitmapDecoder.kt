/*
 * Decodes a bitmap of type T in RGB_565, downsampling it towards a requested size; subclasses
 * supply only the raw BitmapFactory call.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class BitmapDecoder<T> {

    fun decodeSampled(data: T, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // A non-positive width or height skips the bounds-only pass and decodes at full size in a
        // single call.
        options.inJustDecodeBounds = reqWidth > 0 && reqHeight > 0
        options.inPreferredConfig = Bitmap.Config.RGB_565

        var bitmap = decodeRaw(data, options)

        if (!options.inJustDecodeBounds) return bitmap

        // For example, a 4000x3000 image requested at 1000x750 gets a sample size of 4, so the
        // second decode yields 1000x750.
        options.inSampleSize = InSampleSizeCalculator.calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false

        bitmap = decodeRaw(data, options)

        return bitmap
    }

    abstract fun decodeRaw(data: T, ops: BitmapFactory.Options): Bitmap?
}

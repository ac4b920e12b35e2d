/*
 * Decodes the whole byte array as an image, using the options chosen by BitmapDecoder.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ByteArrayDecoder: BitmapDecoder<ByteArray>() {

    override fun decodeRaw(data: ByteArray, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeByteArray(data, 0, data.size, ops)
    }
}

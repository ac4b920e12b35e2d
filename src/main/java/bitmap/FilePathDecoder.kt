/*
 * Decodes an image from the file at the given path using BitmapDecoder's options.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FilePathDecoder: BitmapDecoder<String>() {

    override fun decodeRaw(data: String, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFile(data, ops)
    }
}

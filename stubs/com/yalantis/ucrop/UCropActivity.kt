// Stand-in for uCrop 2.2.0's UCropActivity: no crop UI; crops the input to the requested aspect
// ratio (centred), scales it to the max size, writes it to the output URI and returns at once.
package com.yalantis.ucrop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class UCropActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input: Uri? = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)
        val output: Uri? = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)
        try {
            val source = contentResolver.openInputStream(input!!).use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("Cannot decode $input")
            // Of the extras only aspect ratio, max size, format and quality are read; the gesture,
            // colour and free-style options are ignored here, while uCrop's own activity applies
            // them to its crop screen.
            val ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
            val ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
            var w = source.width
            var h = source.height
            if (ratioX > 0f && ratioY > 0f) {
                if (w * ratioY > h * ratioX) w = (h * ratioX / ratioY).toInt() else h = (w * ratioY / ratioX).toInt()
            }
            var bitmap = Bitmap.createBitmap(source, (source.width - w) / 2, (source.height - h) / 2, w, h)
            val maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
            val maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
            if (maxX > 0 && maxY > 0 && (w > maxX || h > maxY)) {
                val scale = minOf(maxX.toFloat() / w, maxY.toFloat() / h)
                bitmap = Bitmap.createScaledBitmap(bitmap, (w * scale).toInt().coerceAtLeast(1), (h * scale).toInt().coerceAtLeast(1), true)
            }
            val format = Bitmap.CompressFormat.valueOf(
                intent.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT_NAME) ?: Bitmap.CompressFormat.JPEG.name
            )
            contentResolver.openOutputStream(output!!).use {
                bitmap.compress(format, intent.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), it!!)
            }
            setResult(RESULT_OK, intent.putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        } catch (e: Exception) {
            setResult(UCrop.RESULT_ERROR, intent.putExtra(UCrop.EXTRA_ERROR, e))
        }
        finish()
    }

    companion object {
        const val NONE = 0
        const val SCALE = 1
        const val ROTATE = 2
        const val ALL = 3
    }
}

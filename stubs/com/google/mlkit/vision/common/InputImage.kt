// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common, not served): an image read from a file or content uri.
package com.google.mlkit.vision.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

class InputImage private constructor(val bitmapInternal: Bitmap?) {

    companion object {
        @JvmStatic
        fun fromFilePath(context: Context, uri: Uri): InputImage {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            return InputImage(bitmap)
        }
    }
}

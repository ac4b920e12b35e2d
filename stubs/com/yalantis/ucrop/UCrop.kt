// Stand-in for uCrop 2.2.0 (com.yalantis:ucrop, pre-AndroidX): only the members the app calls.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class UCrop private constructor(source: Uri, destination: Uri) {

    private val extras = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withOptions(options: Options): UCrop {
        extras.putAll(options.bundle)
        return this
    }

    /**
     * Accepts only an AppCompatActivity, whereas uCrop's own start takes any Activity; like uCrop,
     * it opens the crop screen for a result under REQUEST_CROP.
     */
    fun start(activity: AppCompatActivity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP)
    }

    fun start(context: Context, fragment: Fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP)
    }

    fun getIntent(context: Context): Intent = Intent(context, UCropActivity::class.java).putExtras(extras)

    class Options {
        val bundle = Bundle()

        fun withAspectRatio(x: Float, y: Float) {
            bundle.putFloat(EXTRA_ASPECT_RATIO_X, x)
            bundle.putFloat(EXTRA_ASPECT_RATIO_Y, y)
        }

        fun withMaxResultSize(width: Int, height: Int) {
            bundle.putInt(EXTRA_MAX_SIZE_X, width)
            bundle.putInt(EXTRA_MAX_SIZE_Y, height)
        }

        fun setAllowedGestures(scale: Int, rotate: Int, all: Int) {
            bundle.putIntArray("$PREFIX.AllowedGestures", intArrayOf(scale, rotate, all))
        }

        fun setToolbarColor(color: Int) = bundle.putInt("$PREFIX.ToolbarColor", color)

        fun setStatusBarColor(color: Int) = bundle.putInt("$PREFIX.StatusBarColor", color)

        fun setToolbarWidgetColor(color: Int) = bundle.putInt("$PREFIX.UcropToolbarWidgetColor", color)

        fun setFreeStyleCropEnabled(enabled: Boolean) = bundle.putBoolean("$PREFIX.FreeStyleCrop", enabled)

        fun setCompressionFormat(format: Bitmap.CompressFormat) = bundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name)

        fun setCompressionQuality(quality: Int) = bundle.putInt(EXTRA_COMPRESSION_QUALITY, quality)
    }

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96
        private const val PREFIX = "com.yalantis.ucrop"
        const val EXTRA_INPUT_URI = "$PREFIX.InputUri"
        const val EXTRA_OUTPUT_URI = "$PREFIX.OutputUri"
        const val EXTRA_ERROR = "$PREFIX.Error"
        const val EXTRA_ASPECT_RATIO_X = "$PREFIX.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "$PREFIX.AspectRatioY"
        const val EXTRA_MAX_SIZE_X = "$PREFIX.MaxSizeX"
        const val EXTRA_MAX_SIZE_Y = "$PREFIX.MaxSizeY"
        const val EXTRA_COMPRESSION_FORMAT_NAME = "$PREFIX.CompressionFormatName"
        const val EXTRA_COMPRESSION_QUALITY = "$PREFIX.CompressionQuality"

        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)

        fun getError(result: Intent): Throwable? = result.getSerializableExtra(EXTRA_ERROR) as Throwable?
    }
}

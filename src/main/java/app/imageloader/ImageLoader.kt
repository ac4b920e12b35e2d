/*
 * Declares the contract for loading an image from a Uri into an ImageView. One pair of variants
 * takes a target width and height, and the other takes a width and an optional placeholder
 * Drawable.
 */
package app.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

interface ImageLoader {
    fun loadImage(context: Context, width: Int, height: Int, imageView: ImageView, uri: Uri)

    fun loadImageFit(context: Context, width: Int, height: Int, imageView: ImageView, uri: Uri)

    fun loadImageDrawable(context: Context, width: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri)

    fun loadImageDrawableFit(context: Context, width: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri)
}

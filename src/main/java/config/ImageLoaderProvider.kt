package config

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import app.imageloader.ImageLoader

/** The image loader the media picker draws its thumbnails with. */
object ImageLoaderProvider {
    private val imageLoader: ImageLoader = UriImageLoader()

    fun getImageLoader(): ImageLoader? = imageLoader

    /** Shows the image at the URI, decoded at a quarter of its size (the view scales it); the placeholder stays if it can't be read. */
    private class UriImageLoader : ImageLoader {
        override fun loadImage(context: Context, width: Int, height: Int, imageView: ImageView, uri: Uri) =
            loadImageDrawable(context, width, null, imageView, uri)

        override fun loadImageFit(context: Context, width: Int, height: Int, imageView: ImageView, uri: Uri) =
            loadImageDrawable(context, width, null, imageView, uri)

        override fun loadImageDrawable(context: Context, width: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
            imageView.setImageDrawable(placeholder)
            val options = BitmapFactory.Options().apply { inSampleSize = 4 }
            runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }
                .getOrNull()?.let { imageView.setImageBitmap(it) }
        }

        override fun loadImageDrawableFit(context: Context, width: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) =
            loadImageDrawable(context, width, placeholder, imageView, uri)
    }
}

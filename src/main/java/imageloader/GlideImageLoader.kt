/*
 * Loads images from a Uri into an ImageView through Glide, one request per call, started by
 * into(). The first two methods size the image to the given width and height at high priority with
 * fitCenter, the second decoding it as a GIF; the last two decode a bitmap into an imgWidth
 * square, center-cropped, showing a placeholder while loading.
 */
package imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import app.imageloader.ImageLoader
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 图片加载实现
 */
class GlideImageLoader : ImageLoader {
    /**
     * 加载指定宽、高、uri的图片
     */
    override fun loadImage(context: Context, imgWidth: Int, imgHeight: Int, imageView: ImageView, uri: Uri) {
        // override sets the decode size to imgWidth by imgHeight pixels, and fitCenter then scales
        // the image to fit within that box, keeping its aspect ratio.
        Glide.with(context)
            .load(uri)
            .apply(
                RequestOptions()
                    .override(imgWidth, imgHeight)
                    .priority(Priority.HIGH)
                    .fitCenter()
            )
            .into(imageView)
    }

    override fun loadImageFit(context: Context, imgWidth: Int, imgHeight: Int, imageView: ImageView, uri: Uri) {
        // Differs from loadImage only by the asGif() call made before load(uri).
        Glide.with(context)
            .asGif()
            .load(uri)
            .apply(
                RequestOptions()
                    .override(imgWidth, imgHeight)
                    .priority(Priority.HIGH)
                    .fitCenter()
            )
            .into(imageView)
    }

    /**
     * asBitmap decodes a static image, so an animated source shows a single frame.
     */
    override fun loadImageDrawable(
        context: Context,
        imgWidth: Int,
        placeholder: Drawable?,
        imageView: ImageView,
        uri: Uri
    ) {
        // imgWidth is passed as both arguments of override, so there is no separate height. placeholder
        // may be null.
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .apply(
                RequestOptions()
                    .override(imgWidth, imgWidth)
                    .placeholder(placeholder)
                    .centerCrop()
            )
            .into(imageView)
    }

    /**
     * Builds the same request as loadImageDrawable.
     */
    override fun loadImageDrawableFit(
        context: Context,
        imgWidth: Int,
        placeholder: Drawable?,
        imageView: ImageView,
        uri: Uri
    ) {
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .apply(
                RequestOptions()
                    .override(imgWidth, imgWidth)
                    .placeholder(placeholder)
                    .centerCrop()
            )
            .into(imageView)
    }

}

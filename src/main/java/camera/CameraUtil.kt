/*
 * Launches the system camera for a photo or a short video and sends a chosen image to the uCrop
 * cropper, all through startActivityForResult, so results arrive in the host's result callback for
 * the given request code. Each entry point takes a generic host and dispatches on whether it is an
 * Activity or a Fragment; a host of any other type launches nothing. takePhoto and startCrop both
 * ask FileManager for a fresh picture Uri as their output target. takePhoto hands that Uri back so
 * the caller can read the photo once the result comes in.
 */
package camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import app.logger.LogManager
import me.vidu.mobile.R
import app.storage.FileManager
import app.util.ResourceHelper

object CameraUtil {

    /**
     * Returns the Uri the camera was told to write into, or null when FileManager could not create
     * one. In that case the intent is still launched but without EXTRA_OUTPUT, and the caller gets
     * no file Uri to read.
     */
    fun <A> takePhoto(host: A, requestCode: Int): Uri? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val data = FileManager.createPictureUri()
        data?.let { uri ->
            LogManager.info("CameraUtil", "takePhoto uri -> $uri")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
        when (host) {
            is Activity -> {
                host.startActivityForResult(intent, requestCode)
            }

            is Fragment -> {
                host.startActivityForResult(intent, requestCode)
            }
        }
        return data
    }

    /**
     * Records video through the system capture intent with a 15-second duration limit. Nothing is
     * returned, so where the video ends up is known only from the result the host receives for
     * requestCode.
     */
    fun <A> startVideoCapture(host: A, requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15)
        when (host) {
            is Activity -> {
                host.startActivityForResult(intent, requestCode)
            }

            is Fragment -> {
                host.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Crops sourceUri into a new picture Uri as a JPEG of at most 512 by 512 pixels. A null
     * source, a scheme other than http, https, file or content, or a null destination shows the
     * tip_31 toast instead of cropping. context must be non-null, because the toolbar colors
     * dereference it with !!.
     */
    fun <A>startCrop(context: Context?, host: A, sourceUri: Uri?) {
        sourceUri?.let { source ->
            LogManager.info("CameraUtil", "startCrop -> sourceUri($source)")
            val scheme = source.scheme
            if ("http" != scheme &&
                "https" != scheme &&
                "file" != scheme &&
                "content" != scheme) {
                ResourceHelper.showToast(R.string.tip_31)
                // let is inline, so this return leaves startCrop itself and no crop is started.
                return
            }
            val options = UCrop.Options()
            // The crop frame starts square, but free-style cropping, enabled below, lets the user
            // change its shape.
            options.withAspectRatio(1f, 1f)
            options.withMaxResultSize(512, 512)
            options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL)
            options.setToolbarColor(ContextCompat.getColor(context!!, android.R.color.white))
            options.setStatusBarColor(ContextCompat.getColor(context, android.R.color.white))
            options.setToolbarWidgetColor(ContextCompat.getColor(context, android.R.color.black))
            options.setFreeStyleCropEnabled(true)
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
            options.setCompressionQuality(100)

            val targetUri = FileManager.createPictureUri()
            targetUri?.let {
                LogManager.info("CameraUtil", "startCrop -> destUri($targetUri)")
                when (host) {
                    is Activity -> {
                        // The Activity branch casts the host to AppCompatActivity for uCrop's
                        // start overload, so an Activity host must be one.
                        UCrop.of(source, targetUri)
                            .withOptions(options)
                            .start(host as AppCompatActivity)
                    }

                    is Fragment -> {
                        UCrop.of(source, targetUri)
                            .withOptions(options)
                            .start(context, host)
                    }
                }
            } ?: kotlin.run {
                ResourceHelper.showToast(R.string.tip_31)
                LogManager.error("CameraUtil", "startCrop -> destUri is null")
            }

        } ?: kotlin.run {
            ResourceHelper.showToast(R.string.tip_31)
            LogManager.error("CameraUtil", "startCrop -> sourceUri is null")
        }
    }
}

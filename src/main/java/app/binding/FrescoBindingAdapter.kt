/*
 * Turns data-binding attributes into Fresco loads on a SimpleDraweeView. Each adapter logs through
 * LogManager and returns when the view is null or the URL is null or empty. Otherwise it converts
 * dp attributes to pixels with DensityUtil, fills a FrescoConfig builder and hands it to
 * FrescoUtil.loadImage. Remote http(s) URLs get OSS sizing with a fallback size for each image
 * kind. In the adapters that check the scheme, local strings of digits are shown as drawable
 * resource ids. Because requireAll is false, absent attributes arrive as 0, 0f, false or null, so
 * the zero checks below mean "not set".
 */
package app.binding

import android.net.Uri
import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import app.util.DeviceUtil
import app.util.NumberUtil
import app.fresco.FrescoUtil
import app.logger.LogManager
import app.screen.DensityUtil
import me.vidu.mobile.R
import me.vidu.mobile.bean.fresco.FrescoConfig

object FrescoBindingAdapter {

    /**
     * Avatar loader. The URL comes from "avatar", and the other attributes are optional dp sizes
     * plus a corner flag and radius. bindAvatarRequest also registers "avatar" and the same size
     * names.
     */
    @BindingAdapter(
        value = [
            "avatar",
            "ossWidth",
            "ossHeight",
            "resizeWidth",
            "resizeHeight",
            "isCornerTransform",
            "cornerRadius"],
        requireAll = false
    )
    @JvmStatic
    fun bindAvatar(
        imageView: SimpleDraweeView?,
        url: String?,
        ossWidth: Float,
        ossHeight: Float,
        resizeWidth: Float,
        resizeHeight: Float,
        isCornerTransform: Boolean,
        cornerRadius: Float
    ) {
        // Both guards return before the view is touched, so whatever image it showed before stays
        // in place.
        if (imageView == null) {
            LogManager.error(TAG, "loadAvatar failed -> imageView is null")
            return
        }
        if (url.isNullOrEmpty()) {
            LogManager.error(TAG, "loadAvatar failed -> url is empty")
            return
        }

        // Fresco's isNetworkUri is true for http and https schemes. Relative paths, file or
        // content URIs and bare numbers all take the else branch.
        val uri = Uri.parse(url)
        if (com.facebook.common.util.UriUtil.isNetworkUri(uri)) {
            // An OSS size of 0 means the attribute was left out, so it falls back to 48dp, which
            // is 144px at density 3. Any other value, negative included, is converted as given.
            val ossWidthReal = if (ossWidth == 0f) DensityUtil.dpToPx(48f) else
                DensityUtil.dpToPx(ossWidth)
            val ossHeightReal = if (ossHeight == 0f) DensityUtil.dpToPx(48f) else
                DensityUtil.dpToPx(ossHeight)
            // Resize sizes get no fallback, so an absent one is passed on as 0 and FrescoUtil
            // decides what that means.
            val resizeWidth = DensityUtil.dpToPx(resizeWidth)
            val resizeHeight = DensityUtil.dpToPx(resizeHeight)

            FrescoUtil.loadImage(
                imageView, FrescoConfig()
                    .setUrl(url)
                    .setOssProcess(true)
                    .setOssWidth(ossWidthReal)
                    .setOssHeight(ossHeightReal)
                    .setResizeWidth(resizeWidth)
                    .setResizeHeight(resizeHeight)
                    .setCornerTransform(isCornerTransform)
                    .setCornerRadius(cornerRadius)
            )
        } else {
            // When NumberUtil.isDigitsOnly accepts the string, it is parsed with toInt and shown
            // as a resource id. toInt throws NumberFormatException for digit strings beyond Int
            // range.
            if (NumberUtil.isDigitsOnly(url)) {
                FrescoUtil.showResImage(imageView, url.toInt())
            } else {
                // Non-network, non-numeric strings load without any OSS settings, so only the
                // resize and corner options apply.
                val resizeWidth = DensityUtil.dpToPx(resizeWidth)
                val resizeHeight = DensityUtil.dpToPx(resizeHeight)
                FrescoUtil.loadImage(
                    imageView, FrescoConfig()
                        .setUrl(url)
                        .setResizeWidth(resizeWidth)
                        .setResizeHeight(resizeHeight)
                        .setCornerTransform(isCornerTransform)
                        .setCornerRadius(cornerRadius)
                )
            }
        }
    }

    /**
     * Circle-cropped avatar with img_default_avatar as the placeholder. It returns the
     * ImageRequest from FrescoUtil.loadImage, or null on a failed guard, so the caller must handle
     * a missing request.
     */
    @BindingAdapter(
        value = [
            "avatar",
            "ossWidth",
            "ossHeight",
            "resizeWidth",
            "resizeHeight",
            "circle",
            "frescoBorderColor",
            "frescoBorderWidth"],
        requireAll = false
    )
    /**
     * The Kotlin defaults (isCircle true, border colour 0, width 0f) apply only to direct Kotlin
     * calls. Binding code passes every argument, so a layout without "circle" passes false.
     */
    @JvmStatic
    fun bindAvatarRequest(
        imageView: SimpleDraweeView?,
        url: String?,
        ossWidth: Float,
        ossHeight: Float,
        resizeWidth: Float,
        resizeHeight: Float,
        isCircle: Boolean = true,
        @ColorInt frescoBorderColor: Int = 0,
        frescoBorderWidth: Float = 0f
    ): ImageRequest? {
        if (imageView == null) {
            LogManager.error(TAG, "loadAvatar failed -> imageView is null")
            return null
        }
        if (url.isNullOrEmpty()) {
            LogManager.error(TAG, "loadAvatar failed -> url is empty")
            return null
        }

        // There is no scheme or digits check here. Every URL, including a local path, goes through
        // OSS processing with the 48dp fallbacks.
        val ossWidthReal = if (ossWidth == 0f) DensityUtil.dpToPx(48f) else
            DensityUtil.dpToPx(ossWidth)
        val ossHeightReal = if (ossHeight == 0f) DensityUtil.dpToPx(48f) else
            DensityUtil.dpToPx(ossHeight)
        val resizeWidth = DensityUtil.dpToPx(resizeWidth)
        val resizeHeight = DensityUtil.dpToPx(resizeHeight)

        val config = FrescoConfig()
            .setUrl(url)
            .setOssProcess(true)
            .setOssWidth(ossWidthReal)
            .setOssHeight(ossHeightReal)
            .setResizeWidth(resizeWidth)
            .setResizeHeight(resizeHeight)
            .setCircleCrop(isCircle)
            .setPlaceholderResId(R.drawable.img_default_avatar)
            .apply {
                // A border is added only for a non-zero colour, so a colour value of 0 means no
                // border. The width converts from dp, so 2dp at density 3 becomes 6f. An absent
                // width gives a 0 border.
                if (frescoBorderColor != 0) {
                    setRoundingBorderColor(frescoBorderColor)
                    setRoundingBorderWidth(DensityUtil.dpToPx(frescoBorderWidth).toFloat())
                }
            }
        return FrescoUtil.loadImage(
            imageView, config
        )
    }

    /**
     * Flag loader that treats every URL as remote and always enables OSS processing. Its Kotlin
     * defaults only matter for direct callers.
     */
    @BindingAdapter(
        value = [
            "flag",
            "ossWidth",
            "ossHeight",
            "resizeWidth",
            "resizeHeight"],
        requireAll = false
    )
    @JvmStatic
    fun bindFlag(
        imageView: SimpleDraweeView?,
        url: String?,
        ossWidth: Float = 0f,
        ossHeight: Float = 0f,
        resizeWidth: Float = 0f,
        resizeHeight: Float = 0f
    ) {
        if (imageView == null) {
            LogManager.error(TAG, "loadFlag failed -> imageView is null")
            return
        }
        if (url.isNullOrEmpty()) {
            LogManager.error(TAG, "loadFlag failed -> url is empty")
            return
        }

        // Absent OSS sizes default to 16 by 12 dp. The fallback is picked in dp and then
        // converted, so 16dp at density 2 gives 32px.
        val ossWidth = DensityUtil.dpToPx(if (ossWidth == 0f) 16f else ossWidth)
        val ossHeight = DensityUtil.dpToPx(if (ossHeight == 0f) 12f else ossHeight)
        val resizeWidth = DensityUtil.dpToPx(resizeWidth)
        val resizeHeight = DensityUtil.dpToPx(resizeHeight)

        FrescoUtil.loadImage(
            imageView,
            FrescoConfig()
                .setUrl(url)
                .setOssProcess(true)
                .setOssWidth(ossWidth)
                .setOssHeight(ossHeight)
                .setResizeWidth(resizeWidth)
                .setResizeHeight(resizeHeight)
        )
    }

    /**
     * Gift loader with icon_blind_item_project as the placeholder. Unlike the other adapters, zero
     * OSS sizes are not replaced, so an absent ossWidth or ossHeight reaches FrescoConfig as 0.
     */
    @BindingAdapter(
        value = [
            "gift",
            "ossWidth",
            "ossHeight",
            "resizeWidth",
            "resizeHeight"],
        requireAll = false
    )
    @JvmStatic
    fun bindGift(
        imageView: SimpleDraweeView?,
        url: String?,
        ossWidth: Float,
        ossHeight: Float,
        resizeWidth: Float,
        resizeHeight: Float
    ) {
        if (imageView == null) {
            LogManager.error(TAG, "loadGift failed -> imageView is null")
            return
        }

        if (url.isNullOrEmpty()) {
            LogManager.error(TAG, "loadGift failed -> url is empty")
            return
        }

        val ossWidth = DensityUtil.dpToPx(ossWidth)
        val ossHeight = DensityUtil.dpToPx(ossHeight)
        val resizeWidth = DensityUtil.dpToPx(resizeWidth)
        val resizeHeight = DensityUtil.dpToPx(resizeHeight)

        FrescoUtil.loadImage(
            imageView, FrescoConfig()
                .setUrl(url)
                .setPlaceholderResId(R.drawable.icon_blind_item_project)
                .setOssProcess(true)
                .setOssWidth(ossWidth)
                .setOssHeight(ossHeight)
                .setResizeWidth(resizeWidth)
                .setResizeHeight(resizeHeight)
        )
    }

    /**
     * Circle-cropped flag with a fixed 1dp border and icon_profile_default as the placeholder.
     * Absent OSS sizes default to a 16 by 16 dp square. An absent roundingBorderColor arrives as 0
     * and is set anyway, whereas bindAvatarRequest skips the border for 0.
     */
    @BindingAdapter(
        value = [
            "roundFlag",
            "ossWidth",
            "ossHeight",
            "resizeWidth",
            "resizeHeight",
            "roundingBorderColor"],
        requireAll = false
    )
    @JvmStatic
    fun bindRoundFlag(
        imageView: SimpleDraweeView?,
        url: String?,
        ossWidth: Float,
        ossHeight: Float,
        resizeWidth: Float,
        resizeHeight: Float,
        roundingBorderColor: Int
    ) {
        if (imageView == null) {
            LogManager.error(TAG, "loadRoundFlag failed -> imageView is null")
            return
        }
        if (url.isNullOrEmpty()) {
            LogManager.error(TAG, "loadRoundFlag failed -> url is empty")
            return
        }

        val ossWidth = if (ossWidth == 0f) DensityUtil.dpToPx(16f) else DensityUtil.dpToPx(ossWidth)
        val ossHeight = if (ossHeight == 0f) DensityUtil.dpToPx(16f) else DensityUtil.dpToPx(ossHeight)
        val resizeWidth = DensityUtil.dpToPx(resizeWidth)
        val resizeHeight = DensityUtil.dpToPx(resizeHeight)

        FrescoUtil.loadImage(
            imageView,
            FrescoConfig()
                .setUrl(url)
                .setOssProcess(true)
                .setOssWidth(ossWidth)
                .setOssHeight(ossHeight)
                .setResizeWidth(resizeWidth)
                .setResizeHeight(resizeHeight)
                .setCircleCrop(true)
                .setPlaceholderResId(R.drawable.icon_profile_default)
                .setRoundingBorderWidth(DensityUtil.dpToPx(1f).toFloat())
                .setRoundingBorderColor(roundingBorderColor)
        )
    }
    /**
     * Video cover loader. For a remote URL it requests an OSS video snapshot through a query
     * parameter; otherwise it shows a resource id or a local image. The blur flag adds a
     * BlurPostProcessor.
     */
    @BindingAdapter(
        value = [
            "videoCover",
            "ossWidth",
            "ossHeight",
            "resizeWidth",
            "resizeHeight",
            "isCornerTransform",
            "cornerRadius",
            "blur"],
        requireAll = false
    )
    @JvmStatic
    fun bindVideoCover(
        imageView: SimpleDraweeView?,
        url: String?,
        ossWidth: Float = 0f,
        ossHeight: Float = 0f,
        resizeWidth: Float,
        resizeHeight: Float,
        isCornerTransform: Boolean,
        cornerRadius: Float,
        blur: Boolean = false
    ) {
        if (imageView == null) {
            LogManager.error(TAG, "loadVideoCover failed -> imageView is null")
            return
        }
        if (url.isNullOrEmpty()) {
            LogManager.error(TAG, "loadVideoCover failed -> url is empty")
            return
        }

        val videoUri = Uri.parse(url)
        if (com.facebook.common.util.UriUtil.isNetworkUri(videoUri)) {
            // Only the width goes into the snapshot request, in pixels. For example, 100dp at
            // density 3 adds w_300, and an absent ossWidth adds w_0.
            val ossWidth = DensityUtil.dpToPx(ossWidth)
            val resizeWidth = DensityUtil.dpToPx(resizeWidth)
            val resizeHeight = DensityUtil.dpToPx(resizeHeight)
            // The snapshot parameter is joined with & when the URL already has a '?' and with ?
            // otherwise, so a.mp4?x=1 becomes a.mp4?x=1&x-oss-process=... . On this path the
            // config's OSS flag is false. When blur is false, addProcessor receives null.
            FrescoUtil.loadImage(
                imageView, FrescoConfig()
                    .setUrl("$url${if (url.contains('?')) '&' else '?'}x-oss-process=video/snapshot,t_1000,m_fast,ar_auto,w_${ossWidth}")
                    .setResizeWidth(resizeWidth)
                    .setResizeHeight(resizeHeight)
                    .setOssProcess(false)
                    .setCornerTransform(isCornerTransform)
                    .setCornerRadius(cornerRadius)
                    .addProcessor(
                        if (blur) com.facebook.imagepipeline.postprocessors.BlurPostProcessor(25, imageView.context, 3)
                        else null
                    )
            )
        } else {
            // Same resource-id shortcut as bindAvatar. The blur flag has no effect here because
            // showResImage is given no processor.
            if (NumberUtil.isDigitsOnly(url)) {
                FrescoUtil.showResImage(imageView, url.toInt())
            } else {
                val resizeWidth = DensityUtil.dpToPx(resizeWidth)
                val resizeHeight = DensityUtil.dpToPx(resizeHeight)
                FrescoUtil.loadImage(
                    imageView, FrescoConfig()
                        .setUrl(url)
                        .setResizeWidth(resizeWidth)
                        .setResizeHeight(resizeHeight)
                        .setCornerTransform(isCornerTransform)
                        .setCornerRadius(cornerRadius)
                        .addProcessor(
                            if (blur) com.facebook.imagepipeline.postprocessors.BlurPostProcessor(25, imageView.context, 3)
                            else null
                        )
                )
            }
        }
    }

    /**
     * Album thumbnail loader that also passes an optional controller listener on both load paths.
     * The listener is not attached when the string is shown as a resource id.
     */
    @BindingAdapter(
        value = [
            "album",
            "ossWidth",
            "ossHeight",
            "resizeWidth",
            "resizeHeight",
            "isCornerTransform",
            "cornerRadius",
            "blur",
            "listener"],
        requireAll = false
    )
    @JvmStatic
    fun bindAlbum(
        simpleDraweeView: SimpleDraweeView?,
        url: String?,
        ossWidth: Float,
        ossHeight: Float,
        resizeWidth: Float,
        resizeHeight: Float,
        isCornerTransform: Boolean,
        cornerRadius: Float,
        blur: Boolean,
        listener: com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>?
    ) {
        if (simpleDraweeView == null) {
            LogManager.error(TAG, "loadAlbum failed -> imageView is null")
            return
        }
        if (url.isNullOrEmpty()) {
            LogManager.error(TAG, "loadAlbum failed -> url is empty")
            return
        }

        val uri = Uri.parse(url)
        if (com.facebook.common.util.UriUtil.isNetworkUri(uri)) {
            // Without an explicit size, three images share the screen width minus 64dp
            val ossWidthReal = if (ossWidth == 0f) (DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(64f)) / 3 else
                DensityUtil.dpToPx(ossWidth)
            // The height uses the same width-based fallback, so an unsized tile is square. On a
            // 1080px screen at density 3: (1080 - 192) / 3 = 296px.
            val ossHeightReal = if (ossHeight == 0f) (DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(64f)) / 3 else
                DensityUtil.dpToPx(ossHeight)
            val resizeWidth = DensityUtil.dpToPx(resizeWidth)
            val resizeHeight = DensityUtil.dpToPx(resizeHeight)
            FrescoUtil.loadImage(
                simpleDraweeView, FrescoConfig()
                    .setUrl(url)
                    .setOssProcess(true)
                    .setOssWidth(ossWidthReal)
                    .setOssHeight(ossHeightReal)
                    .setResizeWidth(resizeWidth)
                    .setResizeHeight(resizeHeight)
                    .setCornerTransform(isCornerTransform)
                    .setCornerRadius(cornerRadius)
                    .addProcessor(
                        if (blur) com.facebook.imagepipeline.postprocessors.BlurPostProcessor(25, simpleDraweeView.context, 3)
                        else null
                    ).setControllerListener(listener)
            )
        } else {
            if (NumberUtil.isDigitsOnly(url)) {
                FrescoUtil.showResImage(simpleDraweeView, url.toInt())
            } else {
                val resizeWidth = DensityUtil.dpToPx(resizeWidth)
                val resizeHeight = DensityUtil.dpToPx(resizeHeight)
                FrescoUtil.loadImage(
                    simpleDraweeView, FrescoConfig()
                        .setUrl(url)
                        .setResizeWidth(resizeWidth)
                        .setResizeHeight(resizeHeight)
                        .setCornerTransform(isCornerTransform)
                        .setCornerRadius(cornerRadius)
                        .addProcessor(
                            if (blur) com.facebook.imagepipeline.postprocessors.BlurPostProcessor(25, simpleDraweeView.context, 3)
                            else null
                        ).setControllerListener(listener)
                )
            }
        }
    }

    /**
     * Log tag used by every adapter's failure messages.
     */
    private const val TAG = "FrescoBindingAdapter"

}

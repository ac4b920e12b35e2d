/*
 * Loads gift images into Fresco views for GiftAnimManager. The requested dp size is converted to
 * pixels, and the Oss size and resize size are both set to those pixel values.
 */
package me.vidu.mobile.view.chat

import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import me.vidu.mobile.bean.fresco.FrescoConfig
import me.vidu.mobile.view.gift.GiftAnimManager
import app.screen.DensityUtil
import app.fresco.FrescoUtil

/**
 * 简单的 Gift 图片加载实现，供 GiftAnimManager 使用。
 */
class ImageLoader : GiftAnimManager.GiftImageListener {
    override fun loadImage(view: ImageView, url: String, width: Int, height: Int) {
        val w = DensityUtil.dpToPx(width)
        val h = DensityUtil.dpToPx(height)
        // The cast requires the view to be a SimpleDraweeView; any other ImageView throws
        // ClassCastException.
        FrescoUtil.loadImage(view as SimpleDraweeView,
            FrescoConfig()
            .setUrl(url)
            .setOssProcess(true)
            .setOssWidth(w)
            .setOssHeight(h)
            .setResizeWidth(w)
            .setResizeHeight(h))
    }
}

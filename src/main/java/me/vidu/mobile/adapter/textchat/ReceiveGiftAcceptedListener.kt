/*
 * After Fresco sets the accepted gift's final image, sets giftIcon's width to 60 dp in pixels
 * times the image's width-to-height ratio.
 */
package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import android.view.ViewGroup
import app.util.NumberUtil
import com.facebook.imagepipeline.image.ImageInfo
import me.vidu.mobile.databinding.ItemTextChatReceiveGiftAcceptedBinding
import app.screen.DensityUtil
import com.facebook.drawee.controller.BaseControllerListener

class ReceiveGiftAcceptedListener(
    private val binding: ItemTextChatReceiveGiftAcceptedBinding
) : BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (imageInfo == null) return
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        val layoutParams: ViewGroup.LayoutParams = binding.giftIcon.layoutParams
        // Example: a 300 by 200 image gives ratio 1.5, so the width becomes 90 dp in pixels; the
        // height is left as laid out.
        layoutParams.width = (DensityUtil.dpToPx(60f) * imageRatio).toInt()
        binding.giftIcon.layoutParams = layoutParams
    }
}

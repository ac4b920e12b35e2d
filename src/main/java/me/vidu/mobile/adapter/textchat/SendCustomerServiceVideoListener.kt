/*
 * Completes a sent customer-service video's thumbnail when Fresco sets its final image: swaps in
 * the start-video play icon, then asks TextChatAdapter to resize pictureIv if the measured
 * width-to-height ratio differs from video.imageRatio.
 */
package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import com.facebook.imagepipeline.image.ImageInfo
import me.vidu.mobile.R
import me.vidu.mobile.bean.message.CustomerServiceVideo
import me.vidu.mobile.databinding.ItemTextChatSendCustomerServiceVideoBinding
import com.facebook.drawee.controller.BaseControllerListener

class SendCustomerServiceVideoListener(
    private val binding: ItemTextChatSendCustomerServiceVideoBinding,
    private val video: CustomerServiceVideo,
    private val adapter: TextChatAdapter
) : BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (imageInfo == null) return
        binding.playIcon.setImageResource(R.drawable.icon_start_video)
        // Float division keeps the fraction, so a 1280 by 720 frame gives 1.777 before
        // NumberUtil.roundFloat with 2.
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        if (imageRatio != video.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

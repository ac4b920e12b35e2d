/*
 * After Fresco sets a received customer-service picture's final image, measures its
 * width-to-height ratio and asks TextChatAdapter to resize pictureIv when it differs from
 * picture.imageRatio.
 */
package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import com.facebook.imagepipeline.image.ImageInfo
import me.vidu.mobile.bean.message.CustomerServicePicture
import me.vidu.mobile.databinding.ItemTextChatReceiveCustomerServicePictureBinding
import com.facebook.drawee.controller.BaseControllerListener

class ReceiveCustomerServicePictureListener(
    private val picture: CustomerServicePicture,
    private val adapter: TextChatAdapter,
    private val binding: ItemTextChatReceiveCustomerServicePictureBinding
) : BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (imageInfo == null) return
        // Height becomes Float so the division keeps its fraction: 800 by 600 gives 1.333 before
        // NumberUtil.roundFloat with 2, not integer 1.
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        if (imageRatio != picture.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

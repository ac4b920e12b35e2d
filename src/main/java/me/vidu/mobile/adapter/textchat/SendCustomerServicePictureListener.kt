/*
 * After Fresco sets a sent customer-service picture's final image, checks its width-to-height
 * ratio against picture.imageRatio and, if they differ, passes pictureIv and the new ratio to
 * TextChatAdapter.updateImageRatio.
 */
package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import com.facebook.imagepipeline.image.ImageInfo
import me.vidu.mobile.bean.message.CustomerServicePicture
import me.vidu.mobile.databinding.ItemTextChatSendCustomerServicePictureBinding
import com.facebook.drawee.controller.BaseControllerListener

class SendCustomerServicePictureListener(
    private val picture: CustomerServicePicture,
    private val adapter: TextChatAdapter,
    private val binding: ItemTextChatSendCustomerServicePictureBinding
) : BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (imageInfo == null) return
        // For example, a 600 by 900 image gives 0.666 before NumberUtil.roundFloat with 2.
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        if (imageRatio != picture.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

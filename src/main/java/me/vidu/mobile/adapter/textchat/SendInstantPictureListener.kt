/*
 * After Fresco sets a sent instant picture's final image, marks cornerIcon read or unread from
 * picture.sendUserRead and resizes pictureIv through TextChatAdapter when the image's
 * width-to-height ratio differs from picture.imageRatio.
 */
package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import com.facebook.imagepipeline.image.ImageInfo
import me.vidu.mobile.R
import me.vidu.mobile.bean.message.InstantPicture
import me.vidu.mobile.databinding.ItemTextChatSendInstantPictureBinding
import com.facebook.drawee.controller.BaseControllerListener

class SendInstantPictureListener(
    private val binding: ItemTextChatSendInstantPictureBinding,
    private val picture: InstantPicture,
    private val adapter: TextChatAdapter
) : BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (imageInfo == null) return
        // sendUserRead is read when the final image arrives, not when the listener is built; a
        // null imageInfo leaves the corner icon unchanged.
        binding.cornerIcon.setImageResource(if (picture.sendUserRead) R.drawable.icon_read else R.drawable.icon_unread)
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        if (imageRatio != picture.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

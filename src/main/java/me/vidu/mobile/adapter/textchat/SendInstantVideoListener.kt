/*
 * After Fresco sets a sent instant video's final image, shows the read or unread state on playIcon
 * from video.sendUserRead, then resizes pictureIv through TextChatAdapter if the width-to-height
 * ratio differs from video.imageRatio.
 */
package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import com.facebook.imagepipeline.image.ImageInfo
import me.vidu.mobile.R
import me.vidu.mobile.bean.message.InstantVideo
import me.vidu.mobile.databinding.ItemTextChatSendInstantVideoBinding
import com.facebook.drawee.controller.BaseControllerListener

class SendInstantVideoListener(
    private val binding: ItemTextChatSendInstantVideoBinding,
    private val video: InstantVideo,
    private val adapter: TextChatAdapter
) : BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (imageInfo == null) return
        // Here playIcon carries the read marker rather than the start-video icon set by the other
        // video listeners.
        binding.playIcon.setImageResource(if (video.sendUserRead) R.drawable.icon_read else R.drawable.icon_unread)

        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        if (imageRatio != video.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

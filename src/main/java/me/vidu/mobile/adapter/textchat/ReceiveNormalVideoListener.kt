/*
 * Finishes a received normal video's thumbnail once Fresco sets its final image: shows the
 * start-video play icon, then resizes pictureIv through TextChatAdapter if the thumbnail's
 * width-to-height ratio differs from video.imageRatio.
 */
package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import com.facebook.imagepipeline.image.ImageInfo
import me.vidu.mobile.R
import me.vidu.mobile.bean.message.NormalVideo
import me.vidu.mobile.databinding.ItemTextChatReceiveNormalVideoBinding
import com.facebook.drawee.controller.BaseControllerListener

class ReceiveNormalVideoListener(
    private val binding: ItemTextChatReceiveNormalVideoBinding,
    private val video: NormalVideo,
    private val adapter: TextChatAdapter
) : BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (imageInfo == null) return

        // The play icon is set only after a final image arrives, and never when imageInfo is null.
        binding.playIcon.setImageResource(R.drawable.icon_start_video)
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        if (imageRatio != video.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

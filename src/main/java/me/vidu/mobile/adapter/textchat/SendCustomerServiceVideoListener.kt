package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import m2.g_2
import me.vidu.mobile.R
import me.vidu.mobile.bean.message.CustomerServiceVideo
import me.vidu.mobile.databinding.ItemTextChatSendCustomerServiceVideoBinding
import r1.a_2

class SendCustomerServiceVideoListener(
    private val binding: ItemTextChatSendCustomerServiceVideoBinding,
    private val video: CustomerServiceVideo,
    private val adapter: TextChatAdapter
) : a_2<g_2>() {
    override fun a(id: String, imageInfo: g_2?, animatable: Animatable?) {
        if (imageInfo == null) return
        // The play icon appears only after the thumbnail loads successfully.
        binding.playIcon.setImageResource(R.drawable.icon_start_video)
        // e.g. a 720x1280 thumbnail gives 0.56, which is compared below with the stored ratio.
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        if (imageRatio != video.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

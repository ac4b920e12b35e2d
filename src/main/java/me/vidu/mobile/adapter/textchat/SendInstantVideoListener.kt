package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import m2.g_2
import me.vidu.mobile.R
import me.vidu.mobile.bean.message.InstantVideo
import me.vidu.mobile.databinding.ItemTextChatSendInstantVideoBinding
import r1.a_2

class SendInstantVideoListener(
    private val binding: ItemTextChatSendInstantVideoBinding,
    private val video: InstantVideo,
    private val adapter: TextChatAdapter
) : a_2<g_2>() {
    override fun a(id: String, imageInfo: g_2?, animatable: Animatable?) {
        if (imageInfo == null) return
        // Here the play icon slot carries the read or unread state from sendUserRead, not a play
        // symbol.
        binding.playIcon.setImageResource(if (video.sendUserRead) R.drawable.icon_read else R.drawable.icon_unread)

        // Width over height to two decimals, e.g. 1920x1080 gives 1.78.
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        if (imageRatio != video.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

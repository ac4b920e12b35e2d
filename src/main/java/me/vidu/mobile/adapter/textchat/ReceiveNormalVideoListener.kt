package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import m2.g_2
import me.vidu.mobile.R
import me.vidu.mobile.bean.message.NormalVideo
import me.vidu.mobile.databinding.ItemTextChatReceiveNormalVideoBinding
import r1.a_2

class ReceiveNormalVideoListener(
    private val binding: ItemTextChatReceiveNormalVideoBinding,
    private val video: NormalVideo,
    private val adapter: TextChatAdapter
) : a_2<g_2>() {

    override fun a(id: String, imageInfo: g_2?, animatable: Animatable?) {
        if (imageInfo == null) return

        // The play icon is set only once a thumbnail has loaded; a null image info leaves it
        // untouched.
        binding.playIcon.setImageResource(R.drawable.icon_start_video)
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        // Resize only when the computed ratio differs from the video's stored ratio.
        if (imageRatio != video.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import m2.g_2
import me.vidu.mobile.bean.message.NormalPicture
import me.vidu.mobile.databinding.ItemTextChatReceiveNormalPictureBinding
import r1.a_2

class ReceiveNormalPictureListener(
    private val picture: NormalPicture,
    private val adapter: TextChatAdapter,
    private val binding: ItemTextChatReceiveNormalPictureBinding
) : a_2<g_2>() {

    override fun a(id: String, imageInfo: g_2?, animatable: Animatable?) {
        if (imageInfo == null) return
        // Ratio is width over height to two decimals, e.g. 1080x1920 gives 0.56.
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        // The adapter is asked to resize only when this ratio differs from the stored one.
        if (imageRatio != picture.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

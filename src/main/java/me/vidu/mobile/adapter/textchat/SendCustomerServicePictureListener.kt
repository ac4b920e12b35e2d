package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import m2.g_2
import me.vidu.mobile.bean.message.CustomerServicePicture
import me.vidu.mobile.databinding.ItemTextChatSendCustomerServicePictureBinding
import r1.a_2

class SendCustomerServicePictureListener(
    private val picture: CustomerServicePicture,
    private val adapter: TextChatAdapter,
    private val binding: ItemTextChatSendCustomerServicePictureBinding
) : a_2<g_2>() {

    override fun a(id: String, imageInfo: g_2?, animatable: Animatable?) {
        if (imageInfo == null) return
        // Width over height rounded to two decimals, e.g. 800x600 gives 1.33.
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        // Matching ratios skip the adapter call entirely.
        if (imageRatio != picture.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

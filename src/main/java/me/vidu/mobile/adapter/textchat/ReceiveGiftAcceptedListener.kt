package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import android.view.ViewGroup
import app.util.NumberUtil
import m2.g_2
import me.vidu.mobile.databinding.ItemTextChatReceiveGiftAcceptedBinding
import display.DensityUtil
import r1.a_2

class ReceiveGiftAcceptedListener(
    private val binding: ItemTextChatReceiveGiftAcceptedBinding
) : a_2<g_2>() {
    override fun a(id: String, imageInfo: g_2?, animatable: Animatable?) {
        if (imageInfo == null) return
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        val layoutParams: ViewGroup.LayoutParams = binding.giftIcon.layoutParams
        // Width becomes 60dp times the image ratio, e.g. ratio 1.5 gives 90dp in pixels; height is
        // left as it was.
        layoutParams.width = (DensityUtil.dpToPx(60f) * imageRatio).toInt()
        binding.giftIcon.layoutParams = layoutParams
    }
}

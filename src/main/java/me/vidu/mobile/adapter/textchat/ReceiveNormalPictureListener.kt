/*
 * After Fresco sets a received normal picture's final image, compares its width-to-height ratio
 * with picture.imageRatio and has TextChatAdapter resize pictureIv only on a mismatch.
 */
package me.vidu.mobile.adapter.textchat

import android.graphics.drawable.Animatable
import app.util.NumberUtil
import com.facebook.imagepipeline.image.ImageInfo
import me.vidu.mobile.bean.message.NormalPicture
import me.vidu.mobile.databinding.ItemTextChatReceiveNormalPictureBinding
import com.facebook.drawee.controller.BaseControllerListener

class ReceiveNormalPictureListener(
    private val picture: NormalPicture,
    private val adapter: TextChatAdapter,
    private val binding: ItemTextChatReceiveNormalPictureBinding
) : BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        // A null imageInfo carries no size, so nothing is resized.
        if (imageInfo == null) return
        val imageRatio = NumberUtil.roundFloat(imageInfo.width / imageInfo.height.toFloat(), 2)
        // The float comparison is exact: a measured 1.33 against a stored 1.34 triggers the
        // update.
        if (imageRatio != picture.imageRatio) {
            val imageView = binding.pictureIv
            adapter.updateImageRatio(imageView, imageRatio)
        }
    }
}

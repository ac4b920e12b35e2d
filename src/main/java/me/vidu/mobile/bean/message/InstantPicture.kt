package me.vidu.mobile.bean.message

import java.io.Serializable

/**
 * 即时照片消息
 */
class InstantPicture : InstantMessage(), Serializable {
    var imageUrl: String? = null
    var imageRatio: Float = 0f //宽高比
        get() {
            // An unset ratio of 0 reads as 1, so the image shows square.
            return if (field == 0f) 1f else field
        }
    var imageId: String = ""

    var uid: String = ""


    override fun toString(): String {
        return "InstantPicture(imageUrl=$imageUrl, imageRatio=$imageRatio, imageId=$imageId, uid=$uid)"
    }


}

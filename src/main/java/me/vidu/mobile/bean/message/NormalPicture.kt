package me.vidu.mobile.bean.message

import java.io.Serializable

open class NormalPicture : Serializable {
    var imageUrl: String? = null
    var imageRatio: Float = 0f //宽高比
        get() {
            // An unset ratio of 0 reads as 1, so the image shows square.
            return if (field == 0f) 1f else field
        }
    var imageId: String = ""

    override fun toString(): String {
        return "NormalPicture(imageUrl=$imageUrl, imageRatio=$imageRatio, imageId=$imageId)"
    }

    companion object {
        /**
         * A fixed id keeps stored serialized forms readable after field changes.
         */
        private const val serialVersionUID: Long = -6
    }
}

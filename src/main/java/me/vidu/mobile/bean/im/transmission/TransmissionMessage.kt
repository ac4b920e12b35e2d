/*
 * Wraps an optional Content that holds a payload of any type.
 */
package me.vidu.mobile.bean.im.transmission

// 透传消息内容
data class TransmissionMessage(
    var content: Content?
) {
    /**
     * type sits outside the primary constructor, so equals, hashCode and toString ignore it.
     */
    data class Content(
        var content: Any
    ) { val type: Int = 30 }
}

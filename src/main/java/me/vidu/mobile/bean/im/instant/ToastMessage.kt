/*
 * Wraps an optional toast string inside a nested Content holder.
 */
package me.vidu.mobile.bean.im.instant

// 提示消息内容
class ToastMessage(
    var content: Content? = null
) {
    override fun toString(): String = "ToastMessage(content=$content)"

    class Content(
        var toast: String? = null
    ) {
        /**
         * Lets the outer toString show the toast text instead of an object reference.
         */
        override fun toString(): String = "Content(toast=$toast)"
    }
}

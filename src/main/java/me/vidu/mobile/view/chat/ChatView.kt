/*
 * Shared lifecycle contract for chat overlay views, where canShowInChat defaults to true unless
 * overridden.
 */
package me.vidu.mobile.view.chat

interface ChatView {
    val type: ChatViewType

    fun show()

    fun hide()

    fun release()

    fun canShowInChat(): Boolean {
        return true
    }
}

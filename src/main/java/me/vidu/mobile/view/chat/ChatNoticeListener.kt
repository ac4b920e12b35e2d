/*
 * Declares a single callback through which a notice text is shown.
 */
package me.vidu.mobile.view.chat

interface ChatNoticeListener {
    fun showNotice(text: String)
}

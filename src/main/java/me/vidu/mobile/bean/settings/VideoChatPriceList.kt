/*
 * Wraps a nullable list of ChatPrice entries offered for selection.
 */
package me.vidu.mobile.bean.settings

data class VideoChatPriceList(
    var grandPriceList: List<ChatPrice>? = null
)

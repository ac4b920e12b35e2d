/*
 * Single callback that hands a GiftAnimMessage to its listener.
 */
package me.vidu.mobile.view.chat

import ci.GiftAnimMessage

interface MediaListener {
    fun setMedia(media: GiftAnimMessage)
}

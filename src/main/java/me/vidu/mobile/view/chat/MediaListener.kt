package me.vidu.mobile.view.chat

import gift.GiftAnimMessage

/**
 * Receives a gift animation message to present.
 */
interface MediaListener {
    fun setMedia(media: GiftAnimMessage)
}

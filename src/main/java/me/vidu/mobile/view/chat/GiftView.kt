/*
 * A LinearLayout that serves as the container for gift animations. At construction it creates a
 * GiftAnimManager with an ImageLoader and registers itself as the manager's container. Each
 * message given to setMedia is then queued there.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ci.GiftAnimMessage
import me.vidu.mobile.view.gift.GiftAnimManager

class GiftView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), ChatView,
    MediaListener {
    private var animManager: GiftAnimManager? = null

    init {
        initAnimManager()
    }

    override val type: ChatViewType
        get() = ChatViewType.GIFT

    private fun initAnimManager() {
        this.animManager = GiftAnimManager(context, ImageLoader())
        this.animManager!!.setGiftContainer(this)
    }

    override fun setMedia(message: GiftAnimMessage) {
        // The message is queued rather than played at once, and the manager decides playback.
        this.animManager?.enqueueGift(message)
    }

    override fun hide() {
        visibility = GONE
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun release() {
        // animManager is not nulled here, so later setMedia calls still reach the released
        // manager.
        animManager?.release()
    }
}

/*
 * Single-line centered white text built from the waiting_for_join string, formatted with the
 * called user's username once setRoomInfo runs. It stays empty until then and is kept out of chat.
 */
package me.vidu.mobile.view.chat

import android.util.AttributeSet
import androidx.core.content.ContextCompat
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.BaseRoomInfo

class WaitingRemoteJoinView(context: android.content.Context, attrs: AttributeSet?) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs), ChatView,
    RoomInfoTarget {

    private var roomInfo: BaseRoomInfo? = null

    init {
        textSize = 16f
        setTextColor(ContextCompat.getColor(context, android.R.color.white))
        gravity = android.view.Gravity.CENTER_HORIZONTAL
        // A long username is cut with an ellipsis at the end instead of wrapping.
        setMaxLines(1)
        ellipsize = android.text.TextUtils.TruncateAt.END
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
        // Text is rebuilt on each call, and a room without a calledUser throws here.
        text = context.getString(R.string.waiting_for_join, this.roomInfo!!.calledUser!!.username)
    }

    /**
     * Overrides the default of true, like the face warning does, so this view is not shown in
     * chat.
     */
    override fun canShowInChat(): Boolean {
        return false
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    override fun release() {
    }

    override val type: ChatViewType
        get() = ChatViewType.WAITING_REMOTE_JOIN
}

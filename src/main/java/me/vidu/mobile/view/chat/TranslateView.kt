/*
 * Round toggle button for voice translation in a room. Each click flips translating, swaps the
 * background to mark the on or off state, and posts a VoiceTranslateEvent on the default EventBus.
 * The event carries the room number with code 0 when turning on and 1 when turning off.
 * setAutoTurnOnRemoteVoiceTranslation reuses the click path, so the event is posted the same way.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.event.VoiceTranslateEvent
import app.screen.DensityUtil

class TranslateView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs),
    ChatView, VoiceTranslateTarget {
    private var translating: Boolean = false
    private var roomInfo: BaseRoomInfo? = null

    init {
        setImageResource(R.drawable.ic_tr)
        setBackgroundResource(R.drawable.bg_bfbfbf_circle_feedback)
        val padding = DensityUtil.dpToPx(4f)
        setPadding(padding, padding, padding, padding)
        setOnClickListener(object : ViewClickListener() {
            override fun onClick(v: View) {
                translating = !translating
                setBackgroundResource(if (translating) R.drawable.bg_6677ff_circle_feedback else R.drawable.bg_bfbfbf_circle_feedback)
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(VoiceTranslateEvent(roomInfo!!.roomNumber!!, if (translating) 0 else 1))
            }
        })
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    override fun release() {
    }

    override fun setAutoTurnOnRemoteVoiceTranslation(autoState: Boolean) {
        // Clicks only when the requested state differs, so a repeated call posts no duplicate
        // event. roomInfo must be set first or the click throws.
        if (autoState != translating) {
            performClick()
        }
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
    }

    override val type: ChatViewType
        get() = ChatViewType.TRANSLATE
}

/*
 * Round chat icon button that opens a text input dialog and sends the typed text as a channel
 * message to the current room. The dialog is built on the first click and reused afterwards. Its
 * send listener reads roomInfo and privateConfig, so setRoomInfo must run before any send or the
 * non-null assertions throw. When the private config asks for filtering, the text goes through the
 * filterMessage API first, and the returned content is sent instead.
 */
package me.vidu.mobile.view.chat

import app.account.AccountManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer


import chat.dialog.ChatTextDialog
import app.im.IMManager
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.MessageFilterResult
import me.vidu.mobile.bean.chat.private_.PrivateChatConfig
import me.vidu.mobile.bean.im.channel.TextMessage
import app.screen.DensityUtil

class SendChatTextView(context: Context, attrs: AttributeSet?) : AppCompatImageView(
    context, attrs
), ChatView, PrivateChatTarget {
    /**
     * Created lazily on the first click and kept until release, so later clicks just show it
     * again.
     */
    private var filterDialog: ChatTextDialog? = null
    private var privateConfig: PrivateChatConfig? = null
    private var roomInfo: BaseRoomInfo? = null

    init {
        setImageResource(R.drawable.ic_chat)
        setBackgroundResource(R.drawable.bg_bfbfbf_circle_feedback)
        val padding = DensityUtil.dpToPx(4f)
        setPadding(padding, padding, padding, padding)
        setOnClickListener(object : ViewClickListener() {
            override fun onClick(v: View) {
                showInputDialog()
            }
        })
    }

    private fun showInputDialog() {
        if (filterDialog == null) {
            filterDialog = ChatTextDialog(context)
            filterDialog?.listener = (object : ChatTextDialog.OnSendListener {
                override fun onSend(content: String) {
                    // A null config counts as no filtering, and only an explicit true routes the
                    // text through the server filter.
                    if (privateConfig?.needMessageFilter == true) {
                        sendFilteredText(
                            roomInfo!!.roomNumber!!, content, roomInfo!!.calledUser!!.userId!!
                        )
                        return
                    }
                    val message =
                        TextMessage(user = AccountManager.imUser!!, content = content)
                    IMManager.sendChannelMessage(roomInfo!!.roomNumber!!, message)
                }
            })
            filterDialog?.show()
        } else {
            filterDialog?.show()
        }
    }


    /**
     * Runs the request through the io and shared transformers. On success it sends the filtered
     * content returned by the server in place of the typed text.
     */
    private fun sendFilteredText(roomNumber: String, content: String, userId: String) {
        ApiClient.service.filterMessage(roomNumber, content, userId).compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<MessageFilterResult>() {
                override fun onSuccess(result: MessageFilterResult) {
                    val chatMessage =
                        TextMessage(user = AccountManager.imUser!!, content = result.content!!)
                    IMManager.sendChannelMessage(roomInfo!!.roomNumber!!, chatMessage)
                }
            })
    }


    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    /**
     * Dropping the reference makes the next click build a new dialog and listener.
     */
    override fun release() {
        filterDialog?.dismiss()
        filterDialog = null
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
    }

    override fun setPrivateConfig(config: PrivateChatConfig?) {
        this.privateConfig = config
    }

    override val type: ChatViewType
        get() = ChatViewType.SEND_CHAT_TEXT
}

/*
 * A text input bar for the web chat room that sends typed messages to the room's IM channel. The
 * send button stays disabled until the input holds non-blank text. A tap either sends the text
 * directly or, when the private chat config asks for filtering, sends it to the server filter
 * first and posts the returned content. The host must call setRoomInfo, and AccountManager.imUser
 * must be non-null, before any send.
 */
package me.vidu.mobile.view.chat.web

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import app.account.AccountManager
import app.im.IMManager
import app.util.ViewUtil
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import listener.TextChangeListener
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.MessageFilterResult
import me.vidu.mobile.bean.chat.private_.PrivateChatConfig
import me.vidu.mobile.bean.im.channel.TextMessage
import me.vidu.mobile.view.base.BaseLinearLayout
import me.vidu.mobile.view.base.CustomEditText
import me.vidu.mobile.view.chat.ChatView
import me.vidu.mobile.view.chat.ChatViewType
import me.vidu.mobile.view.chat.PrivateChatTarget

/**
 * Function:Web端聊天发文本View栏目
 */
class WebSendChatTextView : BaseLinearLayout, ChatView, PrivateChatTarget {
    private var editText: CustomEditText? = null
    private var sendButton: ImageView? = null
    private var roomInfo: BaseRoomInfo? = null
    /**
     * Given by setPrivateConfig and may be null, in which case messages are sent without
     * filtering.
     */
    private var chatConfig: PrivateChatConfig? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView(context: Context, attrs: AttributeSet?, root: View) {
        setBackgroundResource(R.drawable.shape_round_bg_web_chat_send_text)
        gravity = Gravity.CENTER_VERTICAL
        editText = root.findViewById(R.id.et_input)
        sendButton = root.findViewById(R.id.iv_send)
        bindEditText()
        bindSendButton()
    }

    private fun bindEditText() {
        editText?.apply {
            setHint(R.string.hint_say_hello)
            addTextChangedListener(object : TextChangeListener() {
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    // The blank check uses trimmed text, so input of only spaces keeps the button
                    // disabled, but the text that is sent is not trimmed.
                    val hasText = charSequence.toString().trim().isNotEmpty()
                    sendButton?.isEnabled = hasText
                }
            })
        }
    }

    private fun bindSendButton() {
        sendButton?.apply {
            // Starts disabled because the empty input has not fired the text listener yet.
            isEnabled = false
            scaleX = ViewUtil.getLayoutDirection()
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    val content = editText?.text.toString()
                    // A null config is treated the same as a config with needMessageFilter false.
                    if (chatConfig != null && chatConfig!!.needMessageFilter) {
                        requestMessageFilter(roomInfo!!.roomNumber!!, content, roomInfo!!.calledUser!!.userId!!)
                    } else {
                        val message = TextMessage(
                            user = AccountManager.imUser!!,
                            content = content
                        )
                        IMManager.sendChannelMessage(roomInfo!!.roomNumber!!, message)
                    }
                    // The input is cleared right after the tap, whether or not a filter reply has
                    // come back. Clearing also fires the text listener, which disables the button
                    // again.
                    editText?.setText("")
                }
            })
        }
    }

    private fun requestMessageFilter(roomNumber: String, content: String, userId: String) {
        // Asynchronous: the message is posted only in onSuccess, with the server-returned content
        // in place of the typed text. The room number is read from roomInfo again when the reply
        // arrives, and a null result content throws there.
        ApiClient.service.filterMessage(roomNumber, content, userId)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<MessageFilterResult>() {
                override fun onSuccess(result: MessageFilterResult) {
                    val message = TextMessage(
                        user = AccountManager.imUser!!,
                        content = result.content!!
                    )
                    IMManager.sendChannelMessage(roomInfo!!.roomNumber!!, message)
                }
            })
    }

    override fun release() {}

    override val type: ChatViewType
        get() = ChatViewType.SEND_CHAT_TEXT


    override fun hide() {
        visibility = View.GONE
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
    }

    override fun setPrivateConfig(chatConfig: PrivateChatConfig?) {
        this.chatConfig = chatConfig
    }

    override val layoutResource: Int get() = R.layout.chat_view_web_send_chat_text
}

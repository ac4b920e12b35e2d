/*
 * Displays a room's text chat history in one list and voice-recognition text in a second list,
 * both anchored to the bottom. Messages come in through addMessage and updateMessage. They are
 * later found, retyped, translated or removed by id or type, and most of these lookups lock on the
 * adapter's item list. Taps in the chat list start translation, private-mode replies and
 * friend-request accept or decline, which call the API or IM layer. Translation and decline
 * results are passed on to the DefaultChatViewGroup given by setChatViewGroup, and setRoomInfo
 * must run before any tap action because each one dereferences roomInfo with !!.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.screen.DensityUtil
import json.JsonUtils
import app.im.IMManager
import app.util.ResourceHelper
import me.vidu.mobile.R
import me.vidu.mobile.adapter.chat.ChatTextAdapter
import me.vidu.mobile.adapter.chat.VoiceTextAdapter
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.ChatFriendRequest
import me.vidu.mobile.bean.chat.ChatText
import me.vidu.mobile.bean.contacts.AddFriendResult
import me.vidu.mobile.bean.contacts.HandleFriendRequestResult
import me.vidu.mobile.bean.im.channel.PrivateModeAcceptedMessage
import me.vidu.mobile.bean.im.channel.PrivateModeRejectedMessage
import me.vidu.mobile.bean.im.transmission.BecomeFriendMessage
import me.vidu.mobile.bean.textchat.TranslateTextResult
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.manager.chat.match.MatchRoomManager
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.MaxHeightRecyclerView
import me.vidu.mobile.view.base.SmoothScrollLinearLayoutManager

/**
 * 聊天文字记录的显示
 */
class ChatTextRecordView constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseConstraintLayout(context, attrs), ChatView, ChatViewCallback {
    /**
     * Read with !! by the translate, private-mode and friend-request paths, so a tap before
     * setRoomInfo throws a NullPointerException.
     */
    private var roomInfo: BaseRoomInfo? = null
    /**
     * Cleared by release; callbacks reach it through ?., so network results that arrive after
     * release are dropped.
     */
    private var chatViewGroup: DefaultChatViewGroup? = null

    // 文字聊天内容
    private var messageList: MaxHeightRecyclerView? = null
    /**
     * Assigned in initChatTextList; every chat-list method does nothing while it is null.
     */
    private var chatTextAdapter: ChatTextAdapter? = null
    private var layoutManager: SmoothScrollLinearLayoutManager? = null

    // 语音转文字，或提示
    private var voiceTextList: RecyclerView? = null
    /**
     * Holds the voice-recognition entries that updateMessage adds and that the id-based lookups
     * below search.
     */
    private var voiceTextAdapter: VoiceTextAdapter? = null

    override fun getLayoutResource(): Int =
        R.layout.view_chat_text_record

    override val type: ChatViewType
        get() = ChatViewType.CHAT_TEXT_RECORD

    /**
     * 初始化View
     */
    override fun initView(context: Context, attributeSet: AttributeSet?, view: View) {
        messageList = view.findViewById(R.id.message_list)
        voiceTextList = view.findViewById(R.id.voice_text_list)

        initChatTextList()
        initVoiceTextList()
    }

    override fun setChatViewGroup(chatViewGroup: DefaultChatViewGroup) {
        this.chatViewGroup = chatViewGroup
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    /**
     * Names ChatView's default implementation explicitly rather than defining its own rule.
     */
    override fun canShowInChat(): Boolean {
        return super<ChatView>.canShowInChat()
    }

    override fun release() {
        chatViewGroup = null
    }

    /**
     * 添加一条文字消息(发送和接收的文字消息)
     */
    override fun addMessage(chatText: ChatText) {
        // Adds the item, then jumps to the last index with a zero offset; for example, with four
        // items already present the new itemCount is 5 and the list scrolls to index 4.
        chatTextAdapter?.let {
            it.addItem(chatText)
            layoutManager?.scrollToPositionWithOffset(it.itemCount - 1, 0);
        }
    }

    /**
     * 移除第一条指定类型的消息
     */
    override fun setViewState(viewState: Int) {
        // Treats viewState as a message type and removes only the first chat message with that
        // type; later matches and a missing match are left alone.
        chatTextAdapter?.let {
            synchronized(it.getItems()) {
                val chatText = it.getItems().find { item ->
                    item.type == viewState
                }
                chatText?.let { ct -> it.removeItem(ct) }
            }
        }
    }

    /**
     * Stores a translation on the first chat message with the given id and marks it shown.
     */
    override fun updateUserState(chatTextId: String, translation: String) {
        chatTextAdapter?.let {
            for (i in 0 until it.getItems().size) {
                val item = it.getItem(i)
                if (item.id == chatTextId) {
                    // Only the branch that changes the type to 10 calls notifyItemChanged for that
                    // position.
                    if (item.type == 10) {
                        item.translation = translation
                        item.isShowTranslation = true
                    } else {
                        item.type = 10
                        item.translation = translation
                        item.isShowTranslation = true
                        it.notifyItemChanged(i)
                    }
                    break
                }
            }
        }
    }

    /**
     * 更新语音识别消息的翻译
     *
     * @param voiceTextId 语音记录的ID，用于定位视图
     * @param translatedText 要更新的内容文字
     */
    override fun updateRoomState(voiceTextId: String, translatedText: String) {
        // Changes only an entry that has both the id and type 41; an entry with the same id and
        // another type is not updated.
        voiceTextAdapter?.let {
            synchronized(it.getItems()) {
                // 如果有相同的，就只要对它更新
                val chatText = it.getItems().find { item ->
                    item.id == voiceTextId && item.type == 41
                }
                chatText?.translation = translatedText
            }
        }
    }

    /**
     * Returns from inside the lock; it gives null when the adapter is missing or no id matches.
     */
    override fun findChatText(chatTextId: String): ChatText? {
        chatTextAdapter?.let {
            synchronized(it.getItems()) {
                return it.getItems().find { item ->
                    item.id == chatTextId
                }
            }
        }
        return null
    }

    /**
     * 查找语音识别得到的消息
     */
    override fun createChatText(voiceTextId: String?): ChatText? {
        // A null or empty id returns null before any search.
        if (voiceTextId.isNullOrEmpty()) return null

        voiceTextAdapter?.let {
            synchronized(it.getItems()) {
                return it.getItems().find { item ->
                    item.id == voiceTextId
                }
            }
        }
        return null
    }

    /**
     * Appends with no scroll, unlike addMessage; stackFromEnd keeps the newest entries in view.
     */
    override fun updateMessage(voiceText: ChatText) {
        voiceTextAdapter?.let {
            it.addItem(voiceText)
        }
    }

    /**
     * 移除除指定ID外内容为空的语音识别消息
     */
    override fun removeMessage(exceptVoiceTextId: String) {
        // Gathers the empty-content entries other than the kept id first, then removes them, so
        // items are not removed while forEach is still walking the list.
        voiceTextAdapter?.let {
            synchronized(it.getItems()) {
                val list: MutableList<ChatText> = mutableListOf()
                it.getItems().forEach { tmpChatText ->
                    if (tmpChatText.id != exceptVoiceTextId && tmpChatText.getContent().isNullOrEmpty()) {
                        list.add(tmpChatText)
                    }
                }
                list.forEach { tmpChatText ->
                    it.removeItem(tmpChatText)
                }
            }
        }
    }

    /**
     * Removes the voice entry with the given id, or does nothing if none matches.
     */
    override fun showTip(voiceTextId: String) {
        voiceTextAdapter?.let {
            synchronized(it.getItems()) {
                val chatText = it.getItems().find { item ->
                    item.id == voiceTextId
                }
                chatText?.let { ct -> it.removeItem(ct) }
            }
        }
    }

    /**
     * 更改语音识别消息的类型
     *
     * @param voiceTextId 语音识别后的记录ID
     * @param status 新的消息类型
     */
    override fun setMessageStatus(voiceTextId: String, status: Int) {
        // Sets the new type on the first voice entry with the id and redraws only that row.
        voiceTextAdapter?.let {
            synchronized(it.getItems()) {
                for (i in 0 until it.getItems().size) {
                    val item = it.getItem(i)
                    if (item.id == voiceTextId) {
                        item.type = status
                        it.notifyItemChanged(i)
                        break
                    }
                }
            }
        }
    }

    /**
     * Drops the chat message with the given id from the list.
     */
    override fun showError(chatTextId: String) {
        chatTextAdapter?.let {
            synchronized(it.getItems()) {
                val chatText = it.getItems().find { item ->
                    item.id == chatTextId
                }

                chatText?.let { text ->
                    it.removeItem(text)
                }
            }
        }
    }

    /**
     * 初始化聊天文字部分
     */
    private fun initChatTextList() {
        // 聊天消息的展示
        chatTextAdapter = ChatTextAdapter().let {
            // The listener is attached before the adapter is installed on messageList, so every
            // row can reach these handlers.
            it.listener = (
                object : ChatTextAdapter.OnChatActionListener {
                    override fun onTextClicked(chatText: ChatText) {
                        // A tap on a shown translation hides it and ends there; the next tap shows
                        // it again through the cached-translation branch.
                        if (chatText.isShowTranslation) {
                            chatText.isShowTranslation = false
                            return
                        }

                        // With no cached translation, only messages from the other user are sent
                        // for translation; taps on one's own untranslated messages do nothing.
                        if (chatText.translation.isNullOrEmpty()) {
                            // 对于别人发过来的就要翻译
                            if (!chatText.isMySend()) {
                                translateText(
                                    roomInfo!!.calledUser!!.userId!!,
                                    chatText.id,
                                    chatText.getContent()!!
                                )
                            }
                        } else {
                            chatText.isShowTranslation = true
                        }
                    }

                    // Removes the first chat message of type 70 before acting on the choice.
                    override fun onPrivateModeToggled(chatText: ChatText, agree: Boolean) {
                        setViewState(70)

                        // 如果允许开启私密模式
                        if (agree) {
                            // 开启
                            MatchRoomManager.setPrivateMode(true)
                            // On agree, private mode is turned on locally before the other side is
                            // told. Both replies go out only when AccountManager.imUser is
                            // non-null, and the reject branch changes no local state.
                            ResourceHelper.showToast(R.string.private_mode_opened)

                            // 通知对方已同意
                            AccountManager.imUser?.let { imUser ->
                                IMManager.sendChannelMessage(
                                    roomInfo!!.roomNumber!!, PrivateModeAcceptedMessage(
                                        user = imUser
                                    )
                                )
                            }
                        } else {
                            // 通知对方已拒绝
                            AccountManager.imUser?.let { imUser ->
                                IMManager.sendChannelMessage(
                                    roomInfo!!.roomNumber!!,
                                    PrivateModeRejectedMessage(
                                        user = imUser
                                    )
                                )
                            }
                        }
                    }

                    override fun onFriendRequestAccepted(chatText: ChatText) {
                        // 申请好友
                        requestAddFriend()
                    }

                    // Parses the message content as a ChatFriendRequest; if parsing gives null
                    // nothing happens, and a null applyId throws.
                    override fun onFriendRequestDeclined(chatText: ChatText) {
                        val request =
                            JsonUtils.fromJson(chatText.getContent(), ChatFriendRequest::class.java)
                        request?.apply {
                            rejectFriendRequest(applyId!!)
                        }
                    }
                }
            )
            chatTextAdapter = it
            it
        }

        layoutManager = SmoothScrollLinearLayoutManager(context).also {
            // stackFromEnd keeps short histories pinned to the bottom of the list.
            it.stackFromEnd = true
            layoutManager = it
        }

        messageList?.apply {
            // Caps the list at 180dp; the 60dp fading edge softens entries scrolling out of that
            // area.
            maxHeight = DensityUtil.dpToPx(180f)
            isVerticalFadingEdgeEnabled = true
            setFadingEdgeLength(DensityUtil.dpToPx(60f))
            // Turning off item animations means inserts, removals and notifyItemChanged redraw at
            // once.
            itemAnimator = null
            layoutManager = this@ChatTextRecordView.layoutManager
            adapter = chatTextAdapter
        }
    }

    /**
     * 初始化语音聊天部分
     */
    private fun initVoiceTextList() {
        voiceTextAdapter = VoiceTextAdapter()

        val layoutManager = SmoothScrollLinearLayoutManager(context).apply {
            stackFromEnd = true
        }

        voiceTextList?.apply {
            itemAnimator = null
            setLayoutManager(layoutManager)
            addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Kotlin's indexed set maps to Rect.set(left, top, right, bottom), so
                        // every voice entry gets a 16dp gap below it and no other offset.
                        outRect[0, 0, 0] = DensityUtil.dpToPx(16f)
                    }
                }
            )

            adapter = voiceTextAdapter
        }
    }

    /**
     * 申请添加对方为好友
     */
    private fun requestAddFriend() {
        // 申请好友
        val timeout = if (roomInfo!!.isMatchRoom())
            "30"
        else
            "10"

        // Requests friendship with the called user, passing the timeout as a string: 30 in match
        // rooms and 10 otherwise.
        val observable = ApiClient.service
            .applyFriend(
                roomInfo!!.calledUser!!.userId!!,
                timeout
            )
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())

        observable.subscribe(object : ProgressSubscriber<AddFriendResult>(context) {
            override fun onSuccess(result: AddFriendResult) {
                // 收到新好友消息
                result.message?.apply {
                    // Fills in sender avatar and name from the called user and sets receiptState
                    // to 1 before handing the message to IMManager as if it had been received.
                    sendUserAvatar = roomInfo!!.calledUser!!.avatar
                    sendUsername = roomInfo!!.calledUser!!.username
                    receiptState = 1
                    IMManager.receiveMessage(this)
                }

                // 之前已经是好友了
                if (result.isFriend()) {
                    // 发送消息
                    org.greenrobot.eventbus.EventBus.getDefault()
                        .post(BecomeFriendMessage(roomInfo!!.calledUser!!.userId))
                }
            }
        })
    }

    /**
     * 拒绝对方的好友申请
     *
     * @param applyId 好友申请的ID
     */
    private fun rejectFriendRequest(applyId: String) {
        // Sends the literal status "rejected" for the given apply id.
        val observable = ApiClient.service
            .handleFriendRequest(
                applyId,
                "rejected"
            )
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())

        observable.subscribe(object: ProgressSubscriber<HandleFriendRequestResult>(context) {
            override fun onSuccess(result: HandleFriendRequestResult) {
                // On success, calls setViewState(30) on the chat view group, then passes
                // ChatUserRepository a DbChatUser whose unread count is set to -1.
                chatViewGroup?.setViewState(30)
                ChatUserRepository.addFriendRequestUnread(
                    DbChatUser("-2")
                        .setUnreadCount(-1, false)
                )
            }
        })
    }

    /**
     * 翻译对方的文字消息
     *
     * @param userId 对方的用户ID
     * @param chatTextId 消息的ID
     * @param content 需要翻译的内容
     */
    private fun translateText(userId: String, chatTextId: String, content: String) {
        // Shows the translating progress text while the request runs; the translation is then
        // handed to the chat view group's updateUserState with the message id, and a null
        // translation throws there.
        ApiClient.service
            .translateText(userId, content)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object: ProgressSubscriber<TranslateTextResult>(context,
                R.string.translating) {
                override fun onSuccess(result: TranslateTextResult) {
                    chatViewGroup?.updateUserState(chatTextId, result.translation!!)
                }
            })
    }
}

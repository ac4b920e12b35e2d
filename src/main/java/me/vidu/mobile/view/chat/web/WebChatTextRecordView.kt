/*
 * Shows two scrolling lists: one for chat text messages that stays pinned to the newest entry, and
 * one for voice text entries. The ChatView methods find items by id or type while holding the
 * adapter's item list as a lock, then change, add or remove them and redraw the row. Accepting a
 * friend request row calls the friend-apply service using the room info stored by setRoomInfo, so
 * that call has to come first. Rejecting parses the request from the row's content and calls the
 * handle-request service. The owning group is set by setChatViewGroup and dropped by release.
 */
package me.vidu.mobile.view.chat.web

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.im.IMManager
import me.vidu.mobile.R
import me.vidu.mobile.adapter.chat.WebChatTextAdapter
import me.vidu.mobile.adapter.chat.WebVoiceTextAdapter
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.ChatFriendRequest
import me.vidu.mobile.bean.chat.ChatText
import me.vidu.mobile.bean.contacts.AddFriendResult
import me.vidu.mobile.bean.contacts.HandleFriendRequestResult
import me.vidu.mobile.bean.im.transmission.BecomeFriendMessage
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.SmoothScrollLinearLayoutManager
import me.vidu.mobile.view.chat.ChatView
import me.vidu.mobile.view.chat.ChatViewCallback
import me.vidu.mobile.view.chat.ChatViewType
import me.vidu.mobile.view.chat.DefaultChatViewGroup
import app.screen.DensityUtil
import json.JsonUtils
import org.greenrobot.eventbus.EventBus

class WebChatTextRecordView(
    context: Context, attrs: AttributeSet?
) : BaseConstraintLayout(context, attrs), ChatView, ChatViewCallback {
    /**
     * Stored as WebChatViewGroup after the cast in setChatViewGroup. It is used after a rejection
     * to set view state 30, and release clears it.
     */
    private var chatViewGroup: WebChatViewGroup? = null

    override val type: ChatViewType
        get() = ChatViewType.CHAT_TEXT_RECORD

    /**
     * Read by addFriend for the match-room check and the called user's id, avatar and name. It
     * stays null until setRoomInfo runs.
     */
    private var roomInfo: BaseRoomInfo? = null

    // 和真人聊天内容 RecyclerView
    private var chatTextRecyclerView: RecyclerView? = null

    // 和真人聊天内容 Adapter
    private var chatTextAdapter: WebChatTextAdapter? = null

    // 和真人聊天内容 layoutManager
    private var chatTextLayoutManager: SmoothScrollLinearLayoutManager? = null

    // 语音聊天内容 RecyclerView
    private var voiceTextRecyclerView: RecyclerView? = null

    // 语音聊天内容 Adapter
    private var voiceTextAdapter: WebVoiceTextAdapter? = null

    /**
     * Both lists are looked up before the init helpers run, because those helpers read the fields
     * set here.
     */
    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        chatTextRecyclerView = view.findViewById(R.id.text_rv_chat_text)
        voiceTextRecyclerView = view.findViewById(R.id.voice_rv_chat_text)

        initChatTextRV()
        initVoiceTextRV()
    }

    private fun initChatTextRV() {
        chatTextAdapter = WebChatTextAdapter().apply {
            listener = object : WebChatTextAdapter.ActionListener {
                // Accepting ignores the row's content and applies to befriend the room's called
                // user.
                override fun onAccept(text: ChatText) {
                    addFriend()
                }

                override fun onReject(text: ChatText) {
                    // The content is parsed as JSON into a ChatFriendRequest. If parsing yields
                    // null, nothing is sent; otherwise its applyId is rejected.
                    JsonUtils.fromJson(text.getContent(), ChatFriendRequest::class.java)
                        ?.let {
                            rejectFriendRequest(it.applyId!!)
                        }
                }
            }
        }
        chatTextLayoutManager = SmoothScrollLinearLayoutManager(context)
        // stackFromEnd fills the list from the bottom, so a few messages sit at the bottom rather
        // than the top.
        chatTextLayoutManager?.stackFromEnd = true
        chatTextRecyclerView?.apply {
            // With no item animator, add, remove and notifyItemChanged redraw rows at once without
            // change animations.
            itemAnimator = null
            layoutManager = chatTextLayoutManager
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Leaves a 16dp gap below each message row.
                    outRect.set(0, 0, 0, DensityUtil.dpToPx(16f))
                }
            })
            adapter = chatTextAdapter
        }
    }

    private fun initVoiceTextRV() {
        voiceTextAdapter = WebVoiceTextAdapter()
        voiceTextRecyclerView?.apply {
            itemAnimator = null
            // Unlike the text list, this uses a plain layout manager that fills from the top.
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Leaves a 16dp gap above each voice row, not below it.
                    outRect.set(0, DensityUtil.dpToPx(16f), 0, 0)
                }
            })
            adapter = voiceTextAdapter
        }
    }

    override fun setChatViewGroup(chatViewGroup: DefaultChatViewGroup) {
        // Only a WebChatViewGroup is accepted here; any other DefaultChatViewGroup makes the cast
        // throw.
        this.chatViewGroup = chatViewGroup as WebChatViewGroup
    }

    override fun setMessageStatus(voiceTextId: String, messageStatus: Int) {
        voiceTextAdapter?.let {
            // Each scan in this view holds the item list's monitor, so scans that lock the same
            // list run one at a time. Only the first row with a matching id is changed and
            // redrawn.
            synchronized(it.getItems()) {
                for (index in 0 until it.getItems().size) {
                    val message = it.getItem(index)
                    if (message.id == voiceTextId) {
                        // The status is stored in the item's type field, which updateRoomState
                        // also matches on (41).
                        message.type = messageStatus
                        it.notifyItemChanged(index)
                        break
                    }
                }
            }
        }
    }

    /**
     * Returns the first chat text row with this id. It returns null when no row matches or the
     * adapter is not set up.
     */
    override fun findChatText(chatTextId: String): ChatText? {
        return chatTextAdapter?.let { adapter ->
            synchronized(adapter.getItems()) {
                adapter.getItems().find {
                    it.id == chatTextId
                }
            }
        }
    }

    override fun updateMessage(voiceText: ChatText) {
        // Appends voiceText as a new voice row without looking for an existing row with the same
        // id.
        voiceTextAdapter?.addItem(voiceText)
    }

    override fun addMessage(chatText: ChatText) {
        chatTextAdapter?.let {
            it.addItem(chatText)
            // Jumps straight to the last row at offset 0 so the new message is in view. For
            // example, with 5 items that is position 4.
            chatTextLayoutManager?.scrollToPositionWithOffset(
                it.itemCount - 1, 0
            )
        }
    }

    override fun updateRoomState(voiceTextId: String, translation: String) {
        voiceTextAdapter?.let {
            synchronized(it.getItems()) {
                for (message in it.getItems()) {
                    // Only a voice row whose id matches and whose type is 41 takes the
                    // translation. Rows with that id but another type are skipped.
                    if (message.id == voiceTextId && message.type == 41) {
                        message.translation = translation
                        break
                    }
                }
            }
        }
    }

    /**
     * The first voice row with this id is found first and removed after the loop, so the list is
     * not changed while it is being iterated.
     */
    override fun showTip(voiceTextId: String) {
        voiceTextAdapter?.let {
            synchronized(it.getItems()) {
                var message: ChatText? = null
                for (item in it.getItems()) {
                    if (item.id == voiceTextId) {
                        message = item
                        break
                    }
                }
                if (message != null) {
                    it.removeItem(message)
                }
            }
        }
    }

    /**
     * viewState is matched against each row's type, not its id. At most one chat row is removed
     * per call.
     */
    override fun setViewState(viewState: Int) {
        chatTextAdapter?.let { adapter ->
            var tipView: ChatText? = null
            synchronized(adapter.getItems()) {
                for (message in adapter.getItems()) {
                    if (message.type == viewState) {
                        tipView = message
                        break
                    }
                }
                tipView?.let {
                    adapter.removeItem(it)
                }
            }
        }
    }

    /**
     * Same removal as setViewState, but matched by id instead of type.
     */
    override fun showError(chatTextId: String) {
        chatTextAdapter?.let { adapter ->
            var tipView: ChatText? = null
            synchronized(adapter.getItems()) {
                for (message in adapter.getItems()) {
                    if (message.id == chatTextId) {
                        tipView = message
                        break
                    }
                }
                tipView?.let {
                    adapter.removeItem(it)
                }
            }
        }
    }

    override fun updateUserState(chatTextId: String, translation: String) {
        chatTextAdapter?.let { adapter ->
            synchronized(adapter.getItems()) {
                for (index in 0 until adapter.getItems().size) {
                    val message = adapter.getItem(index)
                    if (message.id == chatTextId) {
                        // A row already of type 10 just gets the new translation and the show
                        // flag. Any other row is switched to type 10 and redrawn with
                        // notifyItemChanged at its index. For example, a match at index 3 with
                        // type 1 becomes type 10 and row 3 is rebound.
                        if (message.type == 10) {
                            message.translation = translation
                            message.isShowTranslation = true
                        } else {
                            message.type = 10
                            message.translation = translation
                            message.isShowTranslation = true
                            adapter.notifyItemChanged(index)
                        }
                        break
                    }
                }
            }
        }
    }

    override fun hide() {
        visibility = GONE
    }

    override fun show() {
        visibility = VISIBLE
    }

    /**
     * Only the group reference is dropped; the lists and adapters are left as they are.
     */
    override fun release() {
        chatViewGroup = null
    }

    override fun removeMessage(exceptVoiceTextId: String) {
        voiceTextAdapter?.let { adapter ->
            synchronized(adapter.getItems()) {
                val messageList = mutableListOf<ChatText>()
                for (message in adapter.getItems()) {
                    // Every voice row other than exceptVoiceTextId whose content is null or empty
                    // is collected. The rows are removed in a second pass so the list is not
                    // changed while it is being looped over.
                    if (message.id != exceptVoiceTextId && message.getContent().isNullOrEmpty()) {
                        messageList.add(message)
                    }
                }
                for (message in messageList) {
                    adapter.removeItem(message)
                }
            }
        }
    }

    /**
     * A null or empty id returns null before the adapter is touched. Otherwise it returns the
     * voice row with that id, or null.
     */
    override fun createChatText(id: String?): ChatText? {
        if (id.isNullOrEmpty()) {
            return null
        }
        return voiceTextAdapter?.let { adapter ->
            synchronized(adapter.getItems()) {
                adapter.getItems().find { it.id == id }
            }
        }
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
    }

    private fun addFriend() {
        // The expiry is sent as a string: "30" for a match room, otherwise "10".
        val expires = if (roomInfo!!.isMatchRoom()) "30" else "10"
        // Applies to befriend the room's called user; ProgressSubscriber is given this view's
        // context.
        ApiClient.service.applyFriend(
            roomInfo!!.calledUser!!.userId!!, expires
        ).compose(SchedulerTransformer.transformer())
            .compose(SchedulerTransformer.io())
            .subscribe(object : ProgressSubscriber<AddFriendResult>(context) {
                override fun onSuccess(result: AddFriendResult) {
                    // A returned message is given the called user's avatar and name and
                    // receiptState 1, then passed to IMManager.receiveMessage.
                    result.message?.let { message ->
                        message.sendUserAvatar = roomInfo!!.calledUser!!.avatar
                        message.sendUsername = roomInfo!!.calledUser!!.username
                        message.receiptState = 1
                        IMManager.receiveMessage(message)
                    }

                    // When the result reports the two are friends, a BecomeFriendMessage with the
                    // called user's id is posted on the default EventBus.
                    if (result.isFriend()) {
                        EventBus.getDefault().post(
                            BecomeFriendMessage(
                                roomInfo!!.calledUser!!.userId
                            )
                        )
                    }
                }
            })
    }

    private fun rejectFriendRequest(applyId: String) {
        // Sends the "rejected" decision for this applyId.
        ApiClient.service.handleFriendRequest(applyId, "rejected")
            .compose(SchedulerTransformer.transformer())
            .compose(SchedulerTransformer.io())
            .subscribe(object : ProgressSubscriber<HandleFriendRequestResult>(context) {
                override fun onSuccess(result: HandleFriendRequestResult) {
                    // On success, the group is asked to set view state 30. ChatUserRepository then
                    // gets a DbChatUser "-2" with unread count -1.
                    chatViewGroup?.setViewState(30)
                    ChatUserRepository.addFriendRequestUnread(
                        DbChatUser("-2").setUnreadCount(-1, false)
                    )
                }
            })
    }

    override fun getLayoutResource(): Int {
        return 2131558754
    }
}

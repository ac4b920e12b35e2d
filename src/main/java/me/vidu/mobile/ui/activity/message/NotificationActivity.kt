/*
 * Shows the message thread of the conversation with id "0", titled with the notification string,
 * as a scrolling list. onCreate marks "0" as an open text chat in SessionPreferences, builds the
 * adapter and list, gets two view models, clears unread messages, then shows the history and asks
 * MessageViewModel for the latest messages. Later changes arrive as TextChatEvents carrying only
 * positions, which are turned into adapter notifications. Reconnection events request the messages
 * again. releaseResources undoes the setup done in onCreate.
 */
package me.vidu.mobile.ui.activity.message

import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.ClipboardUtil

import app.screen.DensityUtil

import app.fresco.FrescoUtil

import listener.ViewClickListener

import kotlin.math.abs

import me.vidu.mobile.R
import me.vidu.mobile.adapter.textchat.TextChatAdapter
import me.vidu.mobile.bean.event.IMStatusEvent
import me.vidu.mobile.bean.event.TextChatEvent
import me.vidu.mobile.bean.user.TextChatUser
import me.vidu.mobile.databinding.ActivityNotificationBinding
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.ui.activity.base.MediaActivity
import me.vidu.mobile.viewmodel.message.MessageViewModel
import me.vidu.mobile.viewmodel.message.TranslateViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.prefs.SessionPreferences

import helper.ActivityHelper

class NotificationActivity : MediaActivity() {

    override val logTag: String = "NotificationActivity"

    override fun usesEventBus(): Boolean = true

    override val layoutId: Int get() = R.layout.activity_notification

    private var binding: ActivityNotificationBinding? = null

    private var textChatAdapter: TextChatAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * True from the first drag or settle until the list goes idle, so Fresco is paused once per
     * gesture rather than on every state change.
     */
    private var scrolling = false

    private var viewModelProvider: ViewModelProvider? = null
    private var messageViewModel: MessageViewModel? = null
    private var translateViewModel: TranslateViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set status bar
        ActivityHelper.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.white))
        ActivityHelper.setLightStatusBar(this)

        // Register notification chat
        SessionPreferences.addTextChatUid("0")

        // View binding
        binding = getBinding() as ActivityNotificationBinding

        // Order matters: the adapter must exist before initTextChatRV assigns it, and the provider
        // before the view models, because the null-safe calls would otherwise leave them null
        // without error.
        initToolbar()

        initAdapter()
        initTextChatRV()

        initViewModelProvider()
        initMessageViewModel()
        initTranslateViewModel()

        // Needs messageViewModel already set; before initMessageViewModel the delete call would be
        // skipped.
        clearUnreadIfNeeded()

        loadChatHistory()
    }

    /**
     * Clearing unread again here covers messages that arrived while the screen was open; removing
     * "0" pairs with the registration in onCreate.
     */
    override fun releaseResources() {
        super.releaseResources()
        clearUnreadIfNeeded()
        binding?.notificationList?.removeOnScrollListener(scrollListener)
        SessionPreferences.removeTextChatUid("0")
        textChatAdapter?.release()
        messageViewModel?.clearSubscriptions()
    }

    /**
     * A missing chat user or a zero count does nothing, so the delete only runs when there is
     * something unread.
     */
    private fun clearUnreadIfNeeded() {
        val team = ChatUserRepository.getChatUser(4, "0")
        if (team != null && team.unreadCount > 0) {
            messageViewModel?.deleteChatUser(null, "0")
        }
    }

    private fun initTextChatRV() {
        layoutManager = LinearLayoutManager(this)

        binding?.notificationList?.apply {
            layoutManager = this@NotificationActivity.layoutManager
            itemAnimator = null
            // Without an item animator, inserts and moves from TextChatEvent appear at once; the
            // cache keeps up to 1000 off-screen rows bound.
            setItemViewCacheSize(1000)

            // Guards against stacking a second spacing decoration if this setup runs again on the
            // same view.
            if (itemDecorationCount == 0) {
                // 20dp bottom spacing for each item
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // Kotlin's indexed assignment calls Rect.set(left, top, right, bottom), so
                        // only the bottom gets the pixel value.
                        outRect[0, 0, 0] = DensityUtil.dpToPx(20f)
                    }
                })
            }

            addOnScrollListener(scrollListener)

            adapter = textChatAdapter

            // onContextItemSelected reads the row position from the chosen item's intent extra
            // "position".
            registerForContextMenu(this)
        }
    }

    /**
     * A cached list is shown at once; otherwise the repository loads it and calls back. Either
     * path then queries the messages again.
     */
    private fun loadChatHistory() {
        val messages = MessageRepository.getMessages("0")
        if (messages.isNullOrEmpty()) {
            MessageRepository.loadMessages("0", object : MessageRepository.MessagesCallback {
                override fun onMessagesLoaded(ownerId: String, list: List<DbMessage>) {
                    // The callback can arrive after the activity is gone, so nothing is submitted
                    // or requested then.
                    if (isAlive) {
                        submitMessages(list)
                        requestMessages()
                    }
                }
            })
        } else {
            submitMessages(messages)
            requestMessages()
        }
    }

    private fun initToolbar() {
        binding?.backImage?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                finish()
            }
        })

        binding?.titleText?.text = getString(R.string.notification_title)
    }

    private fun initAdapter() {
        textChatAdapter = TextChatAdapter()
        textChatAdapter?.itemActionListener = (object : TextChatAdapter.ItemActionListener() {
            override fun onContentClick(v: View, message: DbMessage, position: Int) {
                handleMessageClick(v, message, position)
            }
        })
    }

    private fun initMessageViewModel() {
        messageViewModel = viewModelProvider?.get(MessageViewModel::class.java)
    }

    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    private fun initTranslateViewModel() {
        translateViewModel = viewModelProvider?.get(TranslateViewModel::class.java)
    }

    /**
     * Called after the history is shown and again whenever the IM connection comes back online.
     */
    private fun requestMessages() {
        val user = TextChatUser()
        user.userId = "0"
        user.username = getString(R.string.notification_title)
        messageViewModel?.queryMessageList(user, 1, 50)
    }

    /**
     * Scrolls only if the user was at the bottom: an insert at 10 with row 9 last visible scrolls
     * down, but with row 5 last visible the view stays put.
     */
    private fun scrollIfNotVisible(position: Int) {
        layoutManager?.let {
            val lastVisibleItemPosition = it.findLastVisibleItemPosition()
            logDebug("scrollIfNotVisible -> position($position) lastVisibleItemPosition($lastVisibleItemPosition)")
            if (lastVisibleItemPosition == position - 1) {
                scrollToBottom()
            }
        }
    }

    private fun scrollToBottom() {
        textChatAdapter?.let {
            if (!it.isEmpty) {
                // Integer.MIN_VALUE is LinearLayoutManager's invalid-offset value, so this just
                // brings the last row into view.
                layoutManager?.scrollToPositionWithOffset(it.itemCount - 1, Integer.MIN_VALUE)
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Image loading is paused while the list moves and resumed when it is idle, to keep
            // scrolling smooth.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (!scrolling) {
                    scrolling = true
                    FrescoUtil.pauseRequests()
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrolling = false
                FrescoUtil.resumeRequests()
            }
        }
    }

    private fun handleMessageClick(v: View, message: DbMessage, position: Int) {
        // Only received messages of type 110 respond to a tap, which cycles through hide,
        // translate, or show the stored translation.
        if (message.type == 110 && !message.isMySend) {
            if (message.showTranslation) {
                // 隐藏翻译: uid、messageId
                MessageRepository.hideTranslation(message.ownerId!!, message.localId)
            } else if (message.translation.isNullOrEmpty()) {
                // 翻译: context、message
                translateViewModel?.translateMessage(this, message)
            } else {
                // 显示翻译: uid、messageId、translation
                MessageRepository.showTranslation(message.ownerId!!, message.localId, message.translation!!)
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Without the extra the position is -1 and nothing happens. Item ids: 1 copy, 2 translate
        // or show, 3 hide.
        val position = item.intent.getIntExtra("position", -1)
        if (position != -1) {
            val msg = textChatAdapter?.getItem(position)
            if (msg != null) {
                when(item.itemId) {
                    // copy
                    1 ->
                        ClipboardUtil.copyText(this, msg.parseContent!!)
                    // translate or show translation
                    2 ->
                        if (msg.translation.isNullOrEmpty()) {
                            translateViewModel?.translateMessage(this, msg)
                        } else {
                            MessageRepository.showTranslation(msg.ownerId!!, msg.localId, msg.translation!!)
                        }
                    // hide translation
                    3 ->
                        MessageRepository.hideTranslation(msg.ownerId!!, msg.localId)
                }
            }
        }
        // Returns true for any item, so the selection is always treated as handled here.
        return true
    }

    private fun submitMessages(messages: List<DbMessage>) {
        // The adapter shows the repository's cached list itself, so the rows it inserts (action 1) and a
        // reload (action 5) reach the screen.
        textChatAdapter?.updateList(messages as MutableList<DbMessage>)
        // Each full list submission lands at the last row, including reloads.
        scrollToBottom()
    }

    /**
     * Delivered on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveIMStatusEvent(event: IMStatusEvent) {
        logInfo("receive IMStatusEvent -> $event")
        // 重连后需要再次刷新消息列表
        if (event.isOnline) {
            requestMessages()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveTextChatEvent(event: TextChatEvent) {
        // Events for other conversations are ignored.
        if ("0" != event.uid) {
            return
        }
        if (textChatAdapter == null) {
            logWarn("mTextChatAdapter == null, ignore TextChatEvent -> $event")
            return
        }

        logInfo("receive TextChatEvent -> $event")
        when(event.action) {
            // insert
            1 -> {
                val position = event.insertPosition
                // The list already holds the new row, so a valid position is below itemCount; the
                // scroll check is posted even when the position is out of range.
                if (position >= 0 && position < textChatAdapter!!.itemCount) {
                    textChatAdapter?.notifyItemInserted(position)
                }
                binding?.notificationList?.post {
                    scrollIfNotVisible(position)
                }
            }
            // move
            3 -> {
                val fromPosition = event.deletePosition
                val toPosition = event.insertPosition
                textChatAdapter?.let {
                    val itemCount = it.itemCount
                    if (fromPosition >= 0 && fromPosition < itemCount && toPosition >= 0 && toPosition < itemCount) {
                        it.notifyItemMoved(fromPosition, toPosition)
                        // Rebinds every row between the two ends: moving 2 to 5 starts at 2 with
                        // count 4, covering rows 2 to 5.
                        it.notifyItemRangeChanged(fromPosition.coerceAtMost(toPosition), abs(fromPosition - toPosition) + 1)
                    }
                }
            }
            // update
            4 -> {
                val position = event.updatePosition
                if (position >= 0 && position < textChatAdapter!!.itemCount) {
                    textChatAdapter?.notifyItemChanged(position)
                }
            }
            // reload
            5 -> {
                val messages = MessageRepository.getMessages("0")
                // Throws if the repository has no list for "0" at reload time.
                submitMessages(messages!!)
            }
        }
    }
}

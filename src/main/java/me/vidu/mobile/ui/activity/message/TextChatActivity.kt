/*
 * Runs a one-to-one chat screen for a partner taken from the intent or saved state. It shows the
 * repository's cached message list through a TextChatAdapter wrapped in a WrapperAdapter, whose
 * optional footer is an AIMessageContainer built from the list's AI messages. New text, audio,
 * picture and video messages are built as DbMessage objects and handed to MessageSenderManager.
 * Repository and IM changes arrive as EventBus events that become targeted adapter notifications
 * and scroll decisions, while view models load the partner's detail, query messages and handle
 * calls, gifts and translation. The keyboard and the quick-reply panel are coordinated with short
 * delays, so that one is hidden before the other is shown. onCreate must run its init steps in
 * order, and releaseResources undoes them and saves the input draft.
 */
package me.vidu.mobile.ui.activity.message

import app.account.AccountManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audio.AudioPlayListener
import audio.AudioPlayParams
import com.solrinix.aar.task.TaskUtil
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import app.settings.PermissionType
import replytemplate.RecordAudioDialog
import app.im.IMManager
import image.ImageUtil
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import app.keyboard.KeyboardHeightCallback
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.KeyboardHelper
import kotlin.math.abs
import listener.TextChangeListener
import listener.ViewClickListener
import com.facebook.drawee.backends.pipeline.Fresco
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.base.WrapperAdapter
import me.vidu.mobile.adapter.textchat.TextChatAdapter
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.event.FriendEvent
import me.vidu.mobile.bean.event.IMStatusEvent
import me.vidu.mobile.bean.event.PullAIMessageEvent
import me.vidu.mobile.bean.event.RecallEvent
import me.vidu.mobile.bean.event.TextChatEvent
import me.vidu.mobile.bean.event.TypingEvent
import me.vidu.mobile.bean.im.transmission.ReceiptMessage
import me.vidu.mobile.bean.im.transmission.TransmissionMessage
import me.vidu.mobile.bean.im.transmission.TypingMessage
import me.vidu.mobile.bean.message.AudioMessage
import me.vidu.mobile.bean.message.InstantPicture
import me.vidu.mobile.bean.message.InstantVideo
import me.vidu.mobile.bean.textchat.ResponseInputMessage
import me.vidu.mobile.bean.textchat.TextChatMenu
import me.vidu.mobile.bean.user.TextChatUser
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.ActivityTextChatBinding
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.model.DbReplyTemplate
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.base.MediaActivity
import me.vidu.mobile.ui.activity.picture.InstantPictureActivity
import me.vidu.mobile.ui.activity.picture.NormalPictureActivity
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.activity.video.InstantVideoActivity
import me.vidu.mobile.ui.activity.video.NormalVideoActivity
import me.vidu.mobile.utils.audio.player.AudioPlayer
import me.vidu.mobile.utils.audio.player.PlayingChangedReason
import me.vidu.mobile.view.chat.web.WebProhibitPornTipView
import me.vidu.mobile.view.textchat.AIMessageContainer
import me.vidu.mobile.view.textchat.ReplyTemplateView
import me.vidu.mobile.viewmodel.chat.CallViewModel
import me.vidu.mobile.viewmodel.gift.GiftViewModel
import me.vidu.mobile.viewmodel.message.MessageViewModel
import me.vidu.mobile.viewmodel.message.TranslateViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.permission.PermissionResultListener
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import route.RouteConstants
import message.upload.MessageSenderManager
import helper.ActivityHelper
import task.TaskCallback
import app.screen.DensityUtil
import json.JsonUtils
import app.util.ClipboardUtil
import app.util.DeviceUtil
import app.util.FileUtil
import app.util.VideoUtil

/**
 * 即时聊天Activity
 */
class TextChatActivity : MediaActivity() {

    /**
     * Keys shared by the launching intent and, for the chat user, by the saved instance state.
     */
    companion object {

        /**
         * Key for the serialized TextChatUser. initChatUser reads it from the intent first and
         * falls back to the saved Bundle, and onSaveInstanceState writes it back under the same
         * key.
         */
        private const val EXTRA_TEXT_CHAT_USER = "text_chat_user"

        /**
         * Read only from the intent. submitMessages compares its value with each message id to
         * choose the first scroll position.
         */
        private const val EXTRA_SCROLL_MESSAGE_SERVER_ID = "scroll_message_server_id"
    }

    /**
     * Stays null when initChatUser finishes the activity early, which is why later accesses go
     * through safe calls.
     */
    private var binding: ActivityTextChatBinding? = null

    /**
     * The chat partner. Once initChatUser succeeds it is non-null and has a non-empty userId,
     * which the many !! accesses below rely on. Its username is rewritten in memory when an alias
     * or a newer name is synced.
     */
    private var chatUser: TextChatUser? = null

    //滚动定位消息ServerId
    private var scrollMessageServerId: String? = null

    /**
     * Wraps textChatAdapter and holds the optional footer view. A non-null footer means an
     * AIMessageContainer is shown, which moves the bottom scroll target by one row.
     */
    private var wrapperAdapter: WrapperAdapter? = null

    private var textChatAdapter: TextChatAdapter? = null

    /**
     * Kept in a field so the scroll helpers can read the visible positions and scroll with an
     * offset.
     */
    private var layoutManager: LinearLayoutManager? = null

    //是否正在滚动状态
    private var isScrolling: Boolean = false

    /**
     * Reports keyboard shown and closed into isKeyboardShown. It is created once in onCreate and
     * released in releaseResources.
     */
    private var keyboardObserver: KeyboardHeightWatcher? = null

    /**
     * 软键盘是否显示
     */
    private var isKeyboardShown: Boolean = false

    /**
     * The newest received text message, under 12 seconds old, with no typing reply recorded yet.
     * checkAiMessages sets it, and sendPendingAiInput consumes it once on the next text change.
     */
    private var pendingAiMessage: DbMessage? = null

    /**
     * Non-null only while the title shows the typing animation; cancelTypingAnim sets it back to
     * null.
     */
    private var typingTimer: CountDownTimer? = null

    /**
     * Inflated from a ViewStub on the first showReplyTemplate. Until then it is null, so
     * isReplyTemplateShowing returns false.
     */
    private var replyTemplateView: ReplyTemplateView? = null

    private var viewModelProvider: ViewModelProvider? = null

    private var messageViewModel: MessageViewModel? = null

    private var userInfoViewModel: UserInfoViewModel? = null

    private var callViewModel: CallViewModel? = null

    private var giftViewModel: GiftViewModel? = null

    private var translateViewModel: TranslateViewModel? = null

    /**
     * The latest detail from UserInfoViewModel. The sync helpers called from onUserDetailChanged
     * dereference it with !!, so they run only after it has been set.
     */
    private var userDetail: UserDetail? = null

    /**
     * 是否需要回执
     */
    private var needReceipt: Boolean = false

    /**
     * Pauses Fresco image loading while the list moves and resumes it when the list goes idle.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Dragging and settling are treated alike, so a fling keeps loading paused until it
            // stops.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                // The isScrolling flag makes the keyboard hide and the pipeline pause happen once
                // per gesture, not on each DRAGGING/SETTLING change.
                if (!isScrolling) {
                    isScrolling = true
                    //隐藏软键盘
                    hideSoftKeyboard()
                    Fresco.getImagePipeline().pause()
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // IDLE clears the flag, so the next gesture pauses loading again.
                isScrolling = false
                Fresco.getImagePipeline().resume()
            }
        }
    }

    /**
     * Enables the send arrow only when the input has visible content. Every edit also gives a
     * pending typing message its chance to be sent.
     */
    private val textWatcher = object : TextChangeListener() {

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            //去除首尾空白字符
            val content = s.toString()
            // Two-phase scan. While isFirst is true the loop moves startIndex past the leading
            // blanks; after the first visible character it moves endIndex back past the trailing
            // ones.
            var isFirst = true
            var startIndex = 0
            var endIndex = content.length - 1
            while (startIndex <= endIndex) {
                //不为空
                val isNotEmpty = content[if (isFirst) startIndex else endIndex].code > 32
                if (isFirst) {
                    //检测到非空字符
                    if (isNotEmpty) {
                        isFirst = false
                    } else {
                        startIndex++
                    }
                } else {
                    if (isNotEmpty) {
                        // Stops at the last visible character, so endIndex points at it.
                        break
                    } else {
                        endIndex--
                    }
                }
            }
            // Example: "  ab " ends with startIndex 2 and endIndex 3, so the slice "ab" is
            // non-empty and the arrow is enabled. Empty or all-blank text ends with startIndex
            // past endIndex, giving an empty slice and a disabled arrow.
            content.subSequence(startIndex, endIndex + 1).toString().isEmpty().apply {
                binding?.rightArrow?.isEnabled = !this
            }
            //发送输入状态信息
            sendPendingAiInput()
        }
    }

    /**
     * Shows the keyboard when the input gains focus, because the input is set not to raise the
     * soft keyboard on focus by itself.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        onInputFocusChanged(view, hasFocus)
    }

    /**
     * One player per audio message, keyed by the message localId. A player is created on the first
     * tap and removed in onPause or when its message is recalled.
     */
    private val audioPlayers = ConcurrentHashMap<Long, AudioPlayer>()

    /**
     * The item views that show each audio message's play state. They are held weakly, so a
     * detached item view can be collected; a lookup that finds a cleared reference simply skips
     * the UI update.
     */
    private val audioPlayViews = ConcurrentHashMap<Long, WeakReference<View>>()

    /**
     * 初始化翻译ViewModel
     */
    private fun initTranslateViewModel() {
        // Stored for the translate actions in content clicks and the context menu.
        translateViewModel = viewModelProvider?.get(TranslateViewModel::class.java)
    }

    /**
     * 初始化用户信息ViewModel
     */
    private fun initUserInfoViewModel() {
        // Inside apply, an unqualified userDetail is looked up on the view model receiver before
        // the activity field. Each value it emits is forwarded to onUserDetailChanged.
        userInfoViewModel = viewModelProvider?.get(UserInfoViewModel::class.java)?.apply {
            userDetail?.observe(this@TextChatActivity, {
                onUserDetailChanged(it)
            })
        }
        // The load starts after the observer is attached, and its result reaches the screen only
        // through that observer.
        userInfoViewModel?.loadUserDetail(chatUser!!.userId!!)
    }

    private fun onUserDetailChanged(detail: UserDetail?) {
        // The field is overwritten even by a null detail, but the steps below run only for a
        // non-null one.
        userDetail = detail
        userDetail?.apply {
            //更新好友button
            if (isFriend) {
                // The top-right button opens friend settings and is revealed only for friends; a
                // later non-friend detail does not hide it again.
                initUserDetailButton()
            }
            //显示提示
            if (showProhibitPornTip()) {
                // The unqualified call in the condition must return a Boolean, so it resolves on
                // UserDetail. The qualified call runs the activity's own method, which inflates
                // the tip panel.
                this@TextChatActivity.showProhibitPornTip()
            }
            //发送已读回执
            sendReadReceipt()
            //同步好友别名
            syncFriendAlias()
            //同步用户头像
            syncUserAvatar()
            //更新好友状态
            updateFriendStatus()
        }
    }

    /**
     * 初始化ViewModelProvider
     */
    private fun initViewModelProvider() {
        // Must exist before any init…ViewModel call, since each of them reads from this provider
        // through a safe call.
        viewModelProvider = ViewModelProvider(this)
    }

    /**
     * 释放键盘Observer
     */
    private fun releaseKeyboardObserver() {
        // Also resets isKeyboardShown, so hideSoftKeyboard does nothing after release.
        keyboardObserver?.removeListener()
        keyboardObserver = null
        isKeyboardShown = false
    }

    /**
     * Rebuilds the footer on every list submission. The AI messages are filtered out of the full
     * list in their order, the old container is released, and a new container is installed or the
     * footer is removed.
     */
    private fun updateAiMessageContainer(list: List<DbMessage>) {
        val aiList = mutableListOf<DbMessage>().apply {
            list.forEach {
                if (it.isAIMessage()) {
                    add(it)
                }
            }
        }
        //释放AIMessageContainer
        val container = wrapperAdapter?.footerView as? AIMessageContainer
        // The old container is released before it is replaced, so a dropped footer is not left
        // active.
        container?.release()
        // Any AI message at all yields a footer holding every AI message in the list.
        if (aiList.isNotEmpty()) {
            logInfo("find AIMessage -> size(${aiList.size})")
            wrapperAdapter?.apply {
                footerView = (AIMessageContainer(this@TextChatActivity).apply {
                    setAIMessageList(aiList)
                })
            }
        } else {
            // With no AI messages there is no footer, which scrollToBottom and scrollIfNotVisible
            // read as having no extra bottom row.
            wrapperAdapter?.footerView = null
        }
    }

    private fun onAvatarClick(view: View, message: DbMessage, position: Int) {
        // Own messages open the current account's profile; other messages open their owner's
        // profile.
        if (message.isMySend) {
            UserDetailActivity.start(this@TextChatActivity, AccountManager.userId)
        } else {
            UserDetailActivity.start(this@TextChatActivity, message.ownerId!!)
        }
    }

    private fun onMessageContentClick(view: View, message: DbMessage, position: Int) {
        // Dispatches on the numeric message type. Types that are not listed ignore content clicks.
        when (message.type) {
            10 -> {
                // Only received type 10 messages react here. A shown translation is hidden, a
                // missing one is requested, and a cached one is shown again without a new request.
                if (!message.isMySend) {
                    //点击文本消息翻译内容
                    if (message.showTranslation) {
                        //隐藏翻译
                        MessageRepository.hideTranslation(message.ownerId!!, message.localId)
                    } else if (message.translation.isNullOrEmpty()) {
                        //翻译
                        translateViewModel?.translateMessage(this, message)
                    } else {
                        //显示翻译
                        MessageRepository.showTranslation(
                            message.ownerId!!,
                            message.localId,
                            message.translation!!
                        )
                    }
                }
            }
            40 -> {
                // The progress view is found inside the clicked item view, and the listener keeps
                // that reference for its progress updates.
                val svgaImageView = view.findViewById<SVGAImageView>(R.id.play_progress_iv)
                // An existing player for this message is only toggled. A new one is built on the
                // first tap, or after onPause or a recall has removed the old one.
                val player = audioPlayers[message.localId]
                if (player == null) {
                    // Plays the local file while it is still on disk; otherwise it streams the
                    // voiceUrl from the audio payload.
                    val target = if (FileUtil.exists(message.localSavePath)) {
                        FileUtil.getUriForFile2(File(message.localSavePath!!))
                    } else {
                        Uri.parse(message.audioMessage!!.voiceUrl)
                    }
                    //创建AudioPlayer
                    AudioPlayer("AudioPlayer-${message.localId}").apply {
                        val params = AudioPlayParams().apply {
                            uri = target
                            setAutoPlay(true)
                            setListener(object : AudioPlayListener() {
                                override fun onPlayingChanged(playing: Boolean, reason: PlayingChangedReason) {
                                    // Only start and pause changes update the icon. Completion and
                                    // error are handled by their own callbacks, which rewind the
                                    // animation to frame 0.
                                    if (reason == PlayingChangedReason.START ||
                                        reason == PlayingChangedReason.PAUSE
                                    ) {
                                        updateAudioPlayView(message.localId, playing)
                                    }
                                }

                                override fun onProgress(playProgress: Float) {
                                    // Moves the SVGA animation to the player's progress without
                                    // playing it.
                                    svgaImageView.stepToPercentage(playProgress.toDouble(), false)
                                }

                                override fun onCompletion() {
                                    resetAudioPlayView(message.localId, true)
                                }

                                override fun onError(errorCode: String?) {
                                    resetAudioPlayView(message.localId, true)
                                    showToastRes(R.string.text_chat_activity_play_audio_failed)
                                }
                            })
                        }
                        this.params = params
                        // Both the player and the view must be registered before
                        // updateAudioPlayView runs, because it reads both maps to pause the other
                        // players and set this view's icon.
                        audioPlayers[message.localId] = this
                        //保存播放View
                        audioPlayViews[message.localId] = WeakReference(view)
                        //更新播放View
                        updateAudioPlayView(message.localId, true)
                        // Auto-play is set, so preparing the player is what starts playback.
                        prepare()
                    }
                } else {
                    // Later taps on the same message start or pause its existing player. The
                    // listener attached on the first tap keeps updating the icon.
                    player.startOrPause()
                }
            }
            30 -> {
                message.giftMessage?.apply {
                    // Expired or already accepted gifts do nothing. return@apply leaves only the
                    // apply block.
                    if (isGiftExpired() || giftAccepted) {
                        return@apply
                    }
                    giftViewModel?.acceptGift(
                        this@TextChatActivity,
                        message.ownerId!!,
                        message.id!!
                    )
                }
            }
            60 -> {
                startActivity(Intent(this@TextChatActivity, NormalPictureActivity::class.java).apply {
                    // This return exits onMessageContentClick itself, so no activity starts when
                    // the message has no picture payload.
                    val normalPicture = message.normalPicture ?: return
                    // The server id is attached only after a successful send.
                    if (message.isSendSuccess) {
                        normalPicture.imageId = message.id!!
                    }
                    putExtra("normal_picture", normalPicture)
                })
            }
            70 -> {
                startActivity(Intent(this@TextChatActivity, NormalVideoActivity::class.java).apply {
                    // Same pattern as pictures: a missing video payload returns from the whole
                    // method before startActivity runs.
                    val normalVideo = message.normalVideo ?: return
                    if (message.isSendSuccess) {
                        normalVideo.videoId = message.id!!
                    }
                    putExtra("normal_video", normalVideo)
                })
            }
            80 -> {
                // An instant picture opens only if its message was sent successfully and
                // sendUserRead is still false.
                if (!message.isSendSuccess) {
                    return
                }
                val instantPicture = message.instantPicture ?: return
                if (instantPicture.sendUserRead) {
                    return
                }
                //设置图片地址、图片ID和用户ID
                if (FileUtil.exists(message.localSavePath)) {
                    // The local file is preferred over the remote imageUrl while it still exists.
                    instantPicture.imageUrl = message.localSavePath
                }
                // The owner id and server id are copied onto the payload before it is handed to
                // InstantPictureActivity.
                instantPicture.uid = message.ownerId!!
                instantPicture.imageId = message.id!!
                //打开即时图片Activity
                startActivity(Intent(this@TextChatActivity, InstantPictureActivity::class.java).apply {
                    putExtra("instant_picture", instantPicture)
                })
            }
            90 -> {
                // Mirrors the instant picture branch: it needs a successful send and sendUserRead
                // still false, it prefers the local file, and it opens InstantVideoActivity.
                if (!message.isSendSuccess) {
                    return
                }
                val instantVideo = message.instantVideo ?: return
                if (instantVideo.sendUserRead) {
                    return
                }
                //设置视频地址、视频ID和用户ID
                if (FileUtil.exists(message.localSavePath)) {
                    instantVideo.videoUrl = message.localSavePath
                }
                instantVideo.uid = message.ownerId!!
                instantVideo.videoId = message.id!!
                //打开即时视频Activity
                startActivity(Intent(this@TextChatActivity, InstantVideoActivity::class.java).apply {
                    putExtra("instant_video", instantVideo)
                })
            }
        }
    }

    /**
     * Called for the first load and for full refreshes from TextChatEvent action 5. Each call
     * updates the footer, replaces the adapter list, redraws every row and then chooses a scroll
     * target.
     */
    private fun submitMessages(list: List<DbMessage>) {
        //更新AIMessageContainer
        updateAiMessageContainer(list)
        //设置消息列表
        // The adapter shows the repository's cached list itself: its TextChatEvents index into that list.
        textChatAdapter?.updateList((list as? MutableList<DbMessage>) ?: list.toMutableList(), false)
        // Notified on the wrapper, so the footer row is redrawn along with the messages.
        wrapperAdapter?.notifyDataSetChanged()
        // A target id from the intent is used by the first submission that runs after it is set,
        // and then cleared. Later submissions scroll to the bottom.
        if (!scrollMessageServerId.isNullOrEmpty()) {
            if (textChatAdapter != null) {
                var position = -1
                // Locks the item list while searching it. checkAiMessages, sendReceipts and
                // receivePullAIMessageEvent lock the same list.
                synchronized(textChatAdapter!!.getItems()) {
                    textChatAdapter?.getItems()?.apply {
                        position = indexOfFirst { scrollMessageServerId == it.id }
                    }
                }
                // Falls back to the bottom when no item has the target id. Otherwise the target
                // message is placed 16dp below the top of the list.
                if (position == -1) {
                    scrollToBottom()
                } else {
                    scrollToPosition(position, DensityUtil.dpToPx(16f))
                }
            }
            scrollMessageServerId = null
        } else {
            scrollToBottom()
        }
    }

    private fun onResendClick(view: View, message: DbMessage, position: Int) {
        resendMessage(message)
    }

    private fun hideReplyTemplate() {
        replyTemplateView?.visibility = View.GONE
    }

    private fun hideSoftKeyboard() {
        // Depends on isKeyboardShown from the keyboard watcher. When the flag is false, no hide
        // request is made.
        if (!isKeyboardShown) {
            return
        }
        KeyboardHelper.hideKeyboard(binding?.inputEditText)
    }

    /**
     * 初始化键盘Observer
     */
    private fun initKeyboardObserver() {
        // Guarded, so a second call keeps the existing watcher instead of creating another.
        if (keyboardObserver == null) {
            keyboardObserver = KeyboardHeightWatcher(this).apply {
                callback = (object : KeyboardHeightCallback() {

                    override fun onKeyboardShown(keyboardHeight: Int) {
                        logDebug("onKeyboardShown -> keyboardHeight($keyboardHeight)")
                        isKeyboardShown = true
                        // Keeps the newest messages in view above the keyboard once it opens.
                        scrollToBottom()
                    }

                    override fun onKeyboardClosed() {
                        logDebug("onKeyboardClosed")
                        isKeyboardShown = false
                    }
                })
            }
        }
    }

    /**
     * 初始化菜单列表RecyclerView
     */
    private fun initMenuRecyclerView() {
        binding?.menuRv?.apply {
            // Five columns, which puts the five menu entries added below in one row.
            layoutManager = GridLayoutManager(this@TextChatActivity, 5)
            val itemWidth = DensityUtil.dpToPx(44f)
            val horizontalMargin = DensityUtil.dpToPx(16f)
            // Spreads the leftover width. Five 44dp items and two 16dp outer margins leave free
            // space that is split into eight half-gaps, two for each of the four gaps. Example: a
            // 1080px screen at density 3 gives (1080 - 660 - 96) / 8 = 40px, using integer
            // division.
            val verticalMargin = (DeviceUtil.getScreenWidth() - itemWidth * 5 - horizontalMargin * 2) / 8
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: android.graphics.Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Positions 0 and 4 take the 16dp margin on their outer side and a half-gap on
                    // the inner side. The middle items take a half-gap on both sides, so all four
                    // gaps come out equal.
                    when (parent.getChildLayoutPosition(view)) {
                        0 -> {
                            outRect.set(horizontalMargin, 0, verticalMargin, 0)
                        }
                        4 -> {
                            outRect.set(verticalMargin, 0, horizontalMargin, 0)
                        }
                        else -> {
                            outRect.set(verticalMargin, 0, verticalMargin, 0)
                        }
                    }
                }
            })
            // Every item uses the same layout; only the drawable differs.
            adapter = BaseAdapter<TextChatMenu>(R.layout.item_text_chat_menu).apply {
                setItemClickListener(object : BaseAdapter.OnItemClickListener<TextChatMenu> {
                    override fun onItemClick(view: View, data: TextChatMenu, position: Int) {
                        // Handlers are picked by position, so they must stay in the same order as
                        // the five entries passed to updateList.
                        when (position) {
                            0 -> {
                                // Hides the quick-reply panel before the permission check and the
                                // record dialog.
                                hideReplyTemplate()
                                //录音
                                requestAudioRecordPermission()
                            }
                            1 -> {
                                //快速回复
                                if (isReplyTemplateShowing()) {
                                    hideReplyTemplate()
                                } else {
                                    showReplyTemplate()
                                }
                            }
                            2 -> {
                                //拨打电话
                                requestCallPermission()
                            }
                            3 -> {
                                showImageSourceMenu()
                            }
                            4 -> {
                                showVideoSourceMenu()
                            }
                        }
                    }
                })
                // This order sets the position mapping used in onItemClick: audio, reply, call,
                // picture, video.
                updateList(mutableListOf(
                    TextChatMenu(
                        AppCompatResources.getDrawable(
                            this@TextChatActivity,
                            R.drawable.btn_text_chat_audio
                        )
                    ),
                    TextChatMenu(
                        AppCompatResources.getDrawable(
                            this@TextChatActivity,
                            R.drawable.btn_text_chat_reply
                        )
                    ),
                    TextChatMenu(
                        AppCompatResources.getDrawable(
                            this@TextChatActivity,
                            R.drawable.btn_text_chat_call
                        )
                    ),
                    TextChatMenu(
                        AppCompatResources.getDrawable(
                            this@TextChatActivity,
                            R.drawable.btn_text_chat_picture
                        )
                    ),
                    TextChatMenu(
                        AppCompatResources.getDrawable(
                            this@TextChatActivity,
                            R.drawable.btn_text_chat_video
                        )
                    )
                ))
            }
        }
    }

    /**
     * 初始化发送Button
     */
    private fun initSendButton() {
        binding?.rightArrow?.apply {
            // Starts disabled; the text watcher enables it once the input holds visible content.
            isEnabled = false
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    //发送消息
                    val text = binding?.inputEditText?.text.toString().trim()
                    // Blank input after trimming sends nothing.
                    if (text.isEmpty()) {
                        return
                    }
                    // The input is cleared before dispatch. That edit passes through the text
                    // watcher, which disables the arrow again.
                    binding?.inputEditText?.setText("")
                    // Text is sent as type 10 with no local path.
                    sendMessage(10, text, "", -2)
                }
            })
        }
    }

    /**
     * 初始化Adapter
     */
    private fun initMessageAdapter() {
        // Routes the item callbacks to the activity's handlers for avatar, content and send-status
        // taps.
        textChatAdapter = TextChatAdapter().apply {
            itemActionListener = (object : TextChatAdapter.ItemActionListener() {
                override fun onAvatarClick(view: View, data: DbMessage, position: Int) {
                    onAvatarClick(view, data, position)
                }

                override fun onContentClick(view: View, data: DbMessage, position: Int) {
                    onMessageContentClick(view, data, position)
                }

                override fun onSendStatusClick(view: View, data: DbMessage, position: Int) {
                    onResendClick(view, data, position)
                }
            })
        }
        wrapperAdapter = WrapperAdapter().apply {
            // The wrapper is created here but attached to the RecyclerView in initMessageList, so
            // this method must run first.
            innerAdapter = textChatAdapter
        }
    }

    /**
     * 初始化输入框
     */
    private fun initInputEditText() {
        binding?.inputEditText?.apply {
            addTextChangedListener(textWatcher)
            // The system keyboard is not raised on focus. The focus and click listeners call
            // showSoftKeyboard instead, which closes the quick-reply panel first.
            setShowSoftInputOnFocus(false)
            onFocusChangeListener = focusChangeListener
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    showSoftKeyboard()
                }
            })
            //恢复文本内容
            val inputDraft = AppPreferences.getTextChatDraft(chatUser!!.userId!!)
            // A saved draft is restored after 1000ms, and only if the activity is still alive by
            // then. The keyboard opens and the cursor moves to the end unless the quick-reply
            // panel is showing.
            if (!inputDraft.isNullOrEmpty()) {
                TaskUtil.delay(1000L, {
                    if (isAlive) {
                        setText(inputDraft)
                        if (!isReplyTemplateShowing()) {
                            showSoftKeyboard()
                            setSelection(inputDraft.length)
                        }
                    }
                }, scope)
            }
        }
    }

    /**
     * Must run after initMessageAdapter, because it attaches the wrapper adapter.
     */
    private fun initMessageList() {
        layoutManager = LinearLayoutManager(this)
        binding?.messageRv?.apply {
            layoutManager = this@TextChatActivity.layoutManager
            // With no item animator, inserts, moves and changes from TextChatEvent appear without
            // animation.
            itemAnimator = null
            // Keeps up to 1000 off-screen item views cached instead of rebinding them.
            setItemViewCacheSize(1000)
            addOnScrollListener(scrollListener)
            adapter = wrapperAdapter
            // Long-press menus are created from this list, and their selections arrive in
            // onContextItemSelected.
            this@TextChatActivity.registerForContextMenu(this)
        }
    }

    private fun initTitleBar() {
        binding?.leftArrow?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        binding?.titleText?.apply {
            // The title starts as the stored username. Alias sync, friend events and the typing
            // animation change it later.
            text = chatUser!!.username
        }
    }

    /**
     * 快速回复是否显示
     */
    private fun isReplyTemplateShowing(): Boolean {
        // Returns false while the panel has never been inflated, since replyTemplateView is still
        // null then.
        if (replyTemplateView?.visibility == View.VISIBLE) {
            return true
        }
        return false
    }

    /**
     * Uses the repository's in-memory list when it has one and loads asynchronously only when that
     * list is null or empty. Both paths submit the list and then query the server.
     */
    private fun loadMessages() {
        val list = MessageRepository.getCachedMessages(chatUser!!.userId!!)
        if (list.isNullOrEmpty()) {
            MessageRepository.loadMessages(chatUser!!.userId!!, object : MessageRepository.MessagesCallback {
                override fun onLoaded(ownerId: String, list: List<DbMessage>) {
                    // The load callback may arrive after the activity is gone, and it is ignored
                    // then.
                    if (!isAlive) {
                        return
                    }
                    submitMessages(list)
                    //获取聊天消息
                    requestMessages()
                }
            })
        } else {
            submitMessages(list)
            //获取聊天消息
            requestMessages()
        }
    }

    private fun initChatUser(savedInstanceState: Bundle?): Boolean {
        // A missing extra gives null. The saved Bundle is consulted only when the intent has no
        // user.
        chatUser = intent.getSerializableExtra(EXTRA_TEXT_CHAT_USER) as TextChatUser?
        if (chatUser == null && savedInstanceState != null) {
            chatUser = savedInstanceState.getSerializable(EXTRA_TEXT_CHAT_USER) as TextChatUser?
        }
        // Without a user id the screen cannot work, so it finishes and tells onCreate to stop
        // setup.
        if (chatUser == null || chatUser!!.userId.isNullOrEmpty()) {
            logWarn("mTextChatUser is null")
            finish()
            return false
        }
        // Read only after the user has been validated; logged only when present.
        scrollMessageServerId = intent.getStringExtra(EXTRA_SCROLL_MESSAGE_SERVER_ID)
        if (!scrollMessageServerId.isNullOrEmpty()) {
            logInfo("mScrollMessageServerId -> $scrollMessageServerId")
        }
        return true
    }

    private fun requestMessages() {
        // Asks the view model to query this chat's messages. The observer set in
        // initMessageViewModel fires when its messageList changes.
        messageViewModel?.queryMessageList(
            chatUser!!,
            1,
            50
        )
    }

    /**
     * 初始化聊天消息ViewModel
     */
    private fun initMessageViewModel() {
        messageViewModel = viewModelProvider?.get(MessageViewModel::class.java)
            ?.apply {
                // The emitted value is not used. Each change triggers receipts and the AI check,
                // and both of them read the adapter's current items.
                messageList?.observe(this@TextChatActivity, Observer {
                    sendReceipts()
                    checkAiMessages()
                })
            }
    }

    private fun onInputFocusChanged(view: View, hasFocus: Boolean) {
        // Losing focus does nothing here.
        if (hasFocus) {
            showSoftKeyboard()
        }
    }

    /**
     * 发送已读回执
     */
    private fun sendReadReceipt() {
        // Proceeds when the partner is free, busy or online on IM. Only when all three are false
        // is the receipt held back, with needReceipt kept for a later detail.
        if (!userDetail!!.isFree() && !userDetail!!.isBusy() && !userDetail!!.isIMOnline) {
            return
        }
        if (!needReceipt) {
            return
        }
        // Cleared before sending, so one unread batch produces at most one receipt.
        needReceipt = false
        //发送已读回执
        val receiptMessage = TransmissionMessage(
            TransmissionMessage.Content(
                ReceiptMessage(
                    303,
                    AccountManager.userId
                )
            )
        )
        // Sent to the partner as an instant transmission; the trailing false is passed through to
        // IMManager.
        IMManager.sendInstantMessage(chatUser!!.userId!!, receiptMessage, false)
    }

    @Synchronized
    private fun checkAiMessages() {
        val list = textChatAdapter?.getItems()
        if (list.isNullOrEmpty()) {
            return
        }
        // Scans from the newest item backwards and stops at the first message older than 12
        // seconds, so only a short recent window is examined.
        synchronized(list) {
            //反向遍历检测AI消息
            for (index in list.lastIndex downTo 0) {
                val message = list[index]
                if (System.currentTimeMillis() - message.createdTime > 12000L) {
                    break
                }
                // A candidate is a received, non-robot text message whose id is not yet in
                // SessionPreferences.responseInputMessages. Example: a text received 5 seconds ago
                // with no entry becomes pendingAiMessage, while reaching one from 15 seconds ago
                // ends the scan.
                if (!message.isMySend && !message.isRobot && message.isTextMessage) {
                    var needSend = true
                    val aiList = SessionPreferences.responseInputMessages
                    if (!aiList.isNullOrEmpty()) {
                        needSend = aiList.find { it?.messageServerId == message.id } == null
                    }
                    if (needSend) {
                        pendingAiMessage = message
                        // A new candidate stops any typing animation in the title.
                        cancelTypingAnim()
                        break
                    }
                }
            }
        }
    }

    private fun scrollToInsertPosition(event: TextChatEvent) {
        // The list follows a new message only if the user was already viewing the bottom.
        scrollIfNotVisible(event.insertPosition)
    }

    private fun requestAudioRecordPermission() {
        // Recording starts only after the record permissions are granted; a denial does nothing.
        checkAndRequestPermissions(
            PermissionType.recordPermissions(),
            2005,
            object : PermissionResultListener {
                override fun onGranted(permissions: List<String>) {
                    val recordAudioDialog = RecordAudioDialog(this@TextChatActivity)
                    recordAudioDialog.setRecordCallback(object : RecordAudioDialog.RecordCallback {
                        override fun onRecordCompleted(duration: Int, audioPath: String) {
                            // The audio payload carries the duration and is sent as JSON content
                            // as type 40, with the recorded file as the local path.
                            val audio = AudioMessage("", duration)
                            sendMessage(
                                40,
                                JsonUtils.toJson(audio),
                                audioPath,
                                -1
                            )
                        }

                        override fun onRecordFailed(audioPath: String) {
                            showToastRes(R.string.audio_record_failed)
                        }

                        override fun onNoAudioInput() {
                            showToastRes(R.string.text_chat_activity_record_no_input)
                        }
                    })
                    // A new dialog is created for each granted request.
                    recordAudioDialog.show()
                }

                override fun onDenied(permissions: List<String>) {
                }
            }
        )
    }

    private fun releaseAudioPlayViews() {
        // Each tracked view is rewound to frame 0 and its weak reference cleared, then the map is
        // emptied. Later player callbacks then find no view to update.
        audioPlayViews.forEach {
            resetAudioPlayView(it.key, true)
            it.value.clear()
        }
        audioPlayViews.clear()
    }

    private fun releaseAudioPlayers() {
        // Stops every player and empties the map, so the next tap on an audio message builds a new
        // player.
        audioPlayers.forEach {
            it.value.stop()
        }
        logInfo("releaseAudioPlayers -> size(${audioPlayers.size})")
        audioPlayers.clear()
    }

    /**
     * Detaches the listeners added in initInputEditText, so the input no longer calls back into
     * the activity.
     */
    private fun removeInputListeners() {
        binding?.inputEditText?.apply {
            removeTextChangedListener(textWatcher)
            onFocusChangeListener = null
            setOnClickListener(null)
        }
    }

    private fun resendMessage(message: DbMessage) {
        // The failed DbMessage itself is dispatched again to MessageSenderManager.
        MessageSenderManager.dispatchMessage(message)
    }

    /**
     * 重置语音播放View
     */
    private fun resetAudioPlayView(localId: Long, resetAnim: Boolean) {
        logInfo("resetAudioPlayView -> localId($localId) resetAnim($resetAnim)")
        // Does nothing when no view is tracked for the id or its weak reference has been cleared.
        audioPlayViews[localId]?.get()?.apply {
            findViewById<ImageView>(R.id.play_status_iv)?.setImageResource(R.drawable.ic_voice_play)
            findViewById<SVGAImageView>(R.id.play_progress_iv)?.apply {
                // true rewinds to frame 0, used on completion, error and release. false freezes
                // the animation at its current frame, used on pause or when another message
                // starts.
                if (resetAnim) {
                    stepToFrame(0, false)
                } else {
                    (drawable as? SVGADrawable)?.apply {
                        stepToFrame(currentFrame, false)
                    }
                }
            }
        }
    }

    /**
     * position is the index of an inserted item. The list follows only when the bottom was in
     * view.
     */
    private fun scrollIfNotVisible(position: Int) {
        layoutManager?.apply {
            val lastVisibleItemPosition = findLastVisibleItemPosition()
            logDebug("scrollIfNotVisible -> position($position) lastVisibleItemPosition($lastVisibleItemPosition)")
            val haveAIMessage = wrapperAdapter?.footerView != null
            // Without a footer, the row before the new item being the last visible one means the
            // bottom was in view; e.g. an insert at 10 scrolls only if row 9 is last visible. With
            // a footer, the check compares against position itself, one row later.
            val needScroll = if (haveAIMessage) {
                lastVisibleItemPosition == position
            } else {
                //new Item insert
                lastVisibleItemPosition == position - 1
            }
            if (needScroll) {
                scrollToBottom()
            }
        }
    }

    /**
     * 滚动到列表底端
     */
    private fun scrollToBottom() {
        val aAdapter = textChatAdapter
        // An empty list has nothing to scroll to.
        if (aAdapter == null || aAdapter.isEmpty) {
            return
        }
        // Posted, so the scroll runs after the current pass, once the latest adapter notification
        // has been handled.
        binding?.messageRv?.post {
            // With a footer the target is itemCount, one past the last message. Without one it is
            // itemCount - 1, the last message.
            if (wrapperAdapter?.footerView != null) {
                scrollToPosition(aAdapter.getItemCount(), 0)
            } else {
                scrollToPosition(aAdapter.getItemCount() - 1, 0)
            }
        }
    }

    /**
     * 滚动到指定Position
     */
    private fun scrollToPosition(position: Int, offset: Int) {
        // Puts the item's top offset pixels below the top of the list.
        layoutManager?.scrollToPositionWithOffset(position, offset)
    }

    /**
     * 发送消息
     */
    private fun sendMessage(type: Int, content: String, localPath: String, reason: Int) {
        // Builds a new DbMessage for this chat and hands it to MessageSenderManager. Callers pass
        // the type, the content (plain text or a JSON payload), a local file path, and a
        // sendFailedReason value: -2 for text, -1 for media.
        val message = DbMessage().apply {
            this.type = type
            chatUserType = 5
            receiveUserId = chatUser!!.userId
            sendUsername = chatUser!!.username
            sendUserAvatar = chatUser!!.avatar
            this.content = content
            localSavePath = localPath
            sendFailedReason = reason
        }
        MessageSenderManager.dispatchMessage(message)
    }

    /**
     * 初始化右上角的按钮
     */
    private fun initUserDetailButton() {
        // The click reads userDetail at click time, not at setup time.
        binding?.attachButton?.apply {
            visibility = View.VISIBLE
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    FragmentContainer.start(
                        this@TextChatActivity,
                        RouteConstants.getFriendSettingFragment(),
                        SerializableBundle("user_detail", userDetail!!)
                    )
                }
            })
        }
    }

    /**
     * 显示敏感信息过滤提示
     */
    private fun showProhibitPornTip() {
        //初始化ProhibitPornTipView
        val webProhibitPornTipView = (binding?.stubPanel?.viewStub?.inflate() as? WebProhibitPornTipView)
        // The ViewStub is inflated by this call. If the inflated view is not a
        // WebProhibitPornTipView, the cast gives null and no tip text is set.
        webProhibitPornTipView?.setProhibitPornTip(
            getString(R.string.text_chat_activity_prohibit_porn_tip)
        )
        // Scrolls to the bottom so the newest messages stay in view after the panel appears.
        scrollToBottom()
    }

    /**
     * 显示快速回复
     */
    private fun showReplyTemplate() {
        //延时显示快速回复
        val delayTime = if (isKeyboardShown) {
            //软键盘隐藏延时
            binding?.inputEditText?.clearFocus()
            // If the keyboard is open, it is closed first and the panel waits 200ms; otherwise the
            // panel appears at once.
            hideSoftKeyboard()
            200L
        } else {
            0L
        }
        TaskUtil.delay(delayTime, {
            // The first call inflates the stub, which leaves the panel visible. Later calls make
            // it visible again and refresh its contents.
            if (replyTemplateView == null) {
                //初始化ReplyTemplateView
                replyTemplateView = binding?.stubExtra?.viewStub?.inflate() as ReplyTemplateView?
                replyTemplateView?.mListener = (object : BaseAdapter.OnItemClickListener<DbReplyTemplate> {
                    override fun onItemClick(
                        view: View,
                        data: DbReplyTemplate,
                        position: Int
                    ) {
                        // Choosing a template fills the input and places the cursor after the
                        // text, without sending it.
                        binding?.inputEditText?.setText(data.content)
                        binding?.inputEditText?.setSelection(data.content!!.length)
                    }
                })
            } else {
                replyTemplateView?.visibility = View.VISIBLE
                replyTemplateView?.refresh()
            }
            scrollToBottom()
        }, scope)
    }

    private fun showSoftKeyboard() {
        var delayTime = 0L
        // Mirrors showReplyTemplate: the panel is hidden and the keyboard waits 200ms.
        if (isReplyTemplateShowing()) {
            hideReplyTemplate()
            //快速回复隐藏延时200ms
            delayTime = 200L
        }
        TaskUtil.delay(delayTime, {
            // Checked again after the delay, since the keyboard may already be up or the activity
            // paused by then.
            if (!isKeyboardShown && !isPaused()) {
                KeyboardHelper.showKeyboard(binding?.inputEditText)
            }
        }, scope)
    }

    /**
     * 显示Typing动画
     */
    private fun startTypingAnim() {
        // Restarting cancels any running animation first, so repeated typing events restart the
        // 6-second window instead of stacking timers.
        cancelTypingAnim()
        logInfo("startTypingAnimTask")
        val typingList = arrayOf("Typing...", "Typing..", "Typing.")
        // Ticks every 500ms for 6 seconds, then puts the title back through cancelTypingAnim.
        typingTimer = object : CountDownTimer(6000L, 500L) {

            override fun onTick(millisUntilFinished: Long) {
                // Cycles the three strings by tick: with 5000ms left, 5000/500 = 10 and 10 % 3 = 1
                // gives "Typing..". With 4500ms left, 9 % 3 = 0 gives "Typing...".
                val index = (millisUntilFinished / 500L).toInt()
                if (isAlive) {
                    binding?.titleText?.text = typingList[index % typingList.size]
                }
            }

            override fun onFinish() {
                cancelTypingAnim()
            }
        }.start()
    }

    /**
     * 更新语音播放View
     */
    private fun updateAudioPlayView(localId: Long, playing: Boolean) {
        logInfo("updateAudioPlayView -> localId($localId) playing($playing)")
        // Starting one message pauses every other tracked player and freezes its view at the
        // current frame.
        if (playing) {
            audioPlayers.forEach {
                if (it.key != localId) {
                    it.value.pause()
                    resetAudioPlayView(it.key, false)
                }
            }
            val playView = audioPlayViews[localId]?.get()
            playView?.apply {
                // Only the status icon changes here; the progress comes from onProgress.
                findViewById<ImageView>(R.id.play_status_iv)?.setImageResource(R.drawable.ic_voice_pause)
            }
        } else {
            //重置播放View
            resetAudioPlayView(localId, false)
        }
    }

    /**
     * 同步用户头像
     */
    private fun syncUserAvatar() {
        // The detail's avatar is used only when it differs from the stored one.
        val newAvatar = if (userDetail!!.avatar != chatUser!!.avatar) {
            userDetail!!.avatar
        } else {
            null
        }
        // An empty avatar is skipped. A non-empty one is written to the chat user record and to
        // the sender avatar stored on this user's messages.
        newAvatar?.takeIf { it.isNotEmpty() }?.apply {
            //更新用户头像、聊天消息中的用户头像
            ChatUserRepository.updateAvatar(userDetail!!.userId!!, this)
            MessageRepository.updateSendUserAvatar(userDetail!!.userId!!, this)
        }
    }

    /**
     * 取消Typing动画
     */
    private fun cancelTypingAnim() {
        // Does nothing when no animation is running. Otherwise it stops the timer, puts the
        // username back in the title and clears the field.
        typingTimer?.apply {
            logInfo("cancelTypingAnimTask")
            cancel()
            if (isAlive) {
                binding?.titleText?.text = chatUser!!.username
            }
            typingTimer = null
        }
    }

    /**
     * 更新用户状态
     */
    private fun updateFriendStatus() {
        // Copies the detail's friend flag into the chat user record on every detail update.
        ChatUserRepository.updateFriendState(userDetail!!.userId!!, userDetail!!.isFriend)
    }

    private fun sendPendingAiInput() {
        pendingAiMessage?.apply {
            // A pending message older than 12 seconds is dropped and nothing is sent.
            if (System.currentTimeMillis() - createdTime > 12000L) {
                pendingAiMessage = null
                return@apply
            }
            val messageServerId = id!!
            // Cleared before sending, so one received message leads to at most one typing message.
            // Its id is also recorded, so checkAiMessages will not choose it again.
            pendingAiMessage = null
            //Cache Input Message
            SessionPreferences.addResponseInputMessage(ResponseInputMessage(messageServerId))
            //Send Input Message
            val typingMessage = TransmissionMessage(
                TransmissionMessage.Content(
                    TypingMessage(
                        305,
                        AccountManager.userId
                    )
                )
            )
            // Unlike the read receipt, this call passes no third argument, leaving it to
            // IMManager.
            IMManager.sendInstantMessage(chatUser!!.userId!!, typingMessage)
        }
    }

    /**
     * 发送回执
     */
    private fun sendReceipts() {
        textChatAdapter?.getItems()?.apply {
            val sendSuccessIds = mutableListOf<String>()
            // While the list is locked, collects the ids of own messages that were sent
            // successfully, have receipts enabled and a receiptState other than 1, skipping empty
            // ids.
            synchronized(this) {
                forEach {
                    if (it.id.isNullOrEmpty()) {
                        return@forEach
                    }
                    if (!it.isMySend || !it.isSendSuccess || !it.isReceiptEnabled || it.receiptState == 1) {
                        return@forEach
                    }
                    sendSuccessIds.add(it.id!!)
                }
            }
            if (sendSuccessIds.isNotEmpty()) {
                // The view model call happens outside the lock, and only when at least one id
                // qualified.
                messageViewModel?.markMessagesRead(chatUser!!.userId!!, sendSuccessIds)
            }
        }
    }

    /**
     * 检测用户未读消息
     */
    private fun checkUnreadMessages() {
        chatUser?.apply {
            // Reads this partner's stored chat user of type 5. If it has unread messages, the
            // count is cleared and needReceipt is set for sendReadReceipt.
            ChatUserRepository.getChatUser(5, userId!!)?.apply {
                if (unreadCount > 0) {
                    needReceipt = true
                    ChatUserRepository.clearUnreadNumber(5, chatUser!!.userId!!)
                }
            }
        }
    }

    /**
     * 同步好友别名
     */
    private fun syncFriendAlias() {
        // The preferred name is the friend alias when set, otherwise the detail's username, and it
        // is applied only if it differs from the current name. Example: an empty alias with
        // username "B" and stored name "A" gives "B"; an alias "C" gives "C".
        val newAlias = if (userDetail!!.friendAlias.isNullOrEmpty()) {
            if (userDetail!!.username != chatUser!!.username) {
                userDetail!!.username
            } else {
                null
            }
        } else if (userDetail!!.friendAlias != chatUser!!.username) {
            userDetail!!.friendAlias
        } else {
            null
        }
        newAlias?.takeIf { it.isNotEmpty() }?.apply {
            // The in-memory user, the title and the stored chat user record are updated together.
            chatUser?.username = newAlias
            binding?.titleText?.text = newAlias
            //更新ChatUser Title
            ChatUserRepository.updateUsername(userDetail!!.userId!!, newAlias)
        }
    }

    /**
     * 初始化CallViewModel
     */
    private fun initCallViewModel() {
        callViewModel = viewModelProvider?.get(CallViewModel::class.java)
    }

    private fun requestCallPermission() {
        // The call starts only after the call permissions are granted.
        checkAndRequestPermissions(
            PermissionType.getCallPermissions(),
            2004,
            object : PermissionResultListener {
                override fun onGranted(permissions: List<String>) {
                    callViewModel?.startCall(this@TextChatActivity, chatUser!!.userId!!)
                }

                override fun onDenied(permissions: List<String>) {
                }
            }
        )
    }

    /**
     * 初始化GiftViewModel
     */
    private fun initGiftViewModel() {
        giftViewModel = viewModelProvider?.get(GiftViewModel::class.java)
    }

    override fun handleCropResult(uri: Uri) {
        super.handleCropResult(uri)
        // The path lookup and the image ratio run in the background. Sending happens in onSuccess,
        // which does nothing for a null result.
        TaskUtil.execute(scope, object : TaskCallback<InstantPicture?> {
            override fun doInBackground(): InstantPicture? {
                val path = FileUtil.getFilePath(this@TextChatActivity, uri)
                if (path.isNullOrEmpty()) {
                    return null
                }
                val imageRatio = ImageUtil.getImageRatio(path)
                return InstantPicture().apply {
                    imageUrl = path
                    this.imageRatio = imageRatio
                }
            }

            override fun onSuccess(result: InstantPicture?) {
                result?.apply {
                    // Cropped images are sent as type 80, with the InstantPicture JSON as content
                    // and the file path as the local path.
                    sendMessage(
                        80,
                        JsonUtils.toJson(this),
                        imageUrl!!,
                        -1
                    )
                }
            }
        })
    }

    override fun handleVideo(isVip: Boolean, uri: Uri) {
        super.handleVideo(isVip, uri)
        TaskUtil.execute(scope, object : TaskCallback<InstantVideo?> {
            override fun doInBackground(): InstantVideo? {
                val path = FileUtil.getFilePath(this@TextChatActivity, uri)
                if (path.isNullOrEmpty()) {
                    return null
                }
                // Without VIP, a file over 20971520 bytes is rejected: a toast is shown and null
                // is returned, so nothing is sent.
                if (!isVip && File(path).length() > 20971520L) {
                    showToast(getString(R.string.file_size_limit_tips))
                    return null
                }
                // The ratio and duration come from the video file and go into the payload.
                val videoInfo = VideoUtil.getVideoInfo(path)
                return InstantVideo().apply {
                    videoUrl = path
                    imageRatio = videoInfo.ratio
                    duration = videoInfo.duration
                }
            }

            override fun onSuccess(result: InstantVideo?) {
                result?.apply {
                    // Sent as type 90, with the video path as the local path.
                    sendMessage(
                        90,
                        JsonUtils.toJson(this),
                        videoUrl!!,
                        -1
                    )
                }
            }
        })
    }

    override fun onBackPressed() {
        // Back closes the quick-reply panel first; only the next press leaves the screen.
        if (isReplyTemplateShowing()) {
            hideReplyTemplate()
        } else {
            super.onBackPressed()
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The long-pressed position arrives in the menu item's intent. -1 means no position, and
        // the selection is then ignored.
        val position = item.intent.getIntExtra("position", -1)
        if (position != -1) {
            (textChatAdapter?.getItem(position) as DbMessage?)?.apply {
                // Item ids: 1 copies the parsed content, 2 shows or requests a translation, 3
                // hides it again.
                when (item.itemId) {
                    1 -> {
                        //复制消息
                        ClipboardUtil.copyText(this@TextChatActivity, this.parseContent!!)
                    }
                    2 -> {
                        if (this.translation.isNullOrEmpty()) {
                            //翻译
                            translateViewModel?.translateMessage(this@TextChatActivity, this)
                        } else {
                            //显示翻译
                            MessageRepository.showTranslation(this.ownerId!!, this.localId, this.translation!!)
                        }
                    }
                    3 -> {
                        //原文
                        MessageRepository.hideTranslation(this.ownerId!!, this.localId)
                    }
                }
            }
        }
        // Reports the selection as handled in every case.
        return true
    }

    /**
     * Setup order matters: the binding comes before any view setup, the adapter before the list,
     * the provider before each view model, and message loading last, once the adapter and
     * observers exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏
        ActivityHelper.apply {
            setStatusBarColor(this@TextChatActivity, ContextCompat.getColor(this@TextChatActivity, android.R.color.white))
            setLightStatusBar(this@TextChatActivity)
        }
        //初始化TextChatUser
        if (!initChatUser(savedInstanceState)) {
            // initChatUser has already called finish, so no view or view model is set up.
            return
        }
        //设置聊天用户
        SessionPreferences.addTextChatUid(chatUser!!.userId!!)
        // All view setup below goes through this binding.
        binding = getBinding() as ActivityTextChatBinding
        //初始化标题栏
        initTitleBar()
        //初始化适配器
        initMessageAdapter()
        //初始化消息列表
        initMessageList()
        //初始化键盘监听
        initKeyboardObserver()
        //初始化输入框
        initInputEditText()
        //初始化发送按钮
        initSendButton()
        //初始化菜单列表
        initMenuRecyclerView()
        //初始化ViewModelProvider
        initViewModelProvider()
        //初始化聊天消息ViewModel
        initMessageViewModel()
        //初始化用户信息ViewModel
        initUserInfoViewModel()
        //初始化通话ViewModel
        initCallViewModel()
        //初始化礼物ViewModel
        initGiftViewModel()
        //初始化翻译ViewModel
        initTranslateViewModel()
        //检查用户未读消息
        checkUnreadMessages()
        //加载消息
        loadMessages()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes the keyboard and the panel and stops every audio player.
        hideSoftKeyboard()
        hideReplyTemplate()
        releaseAudioPlayViews()
        releaseAudioPlayers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so initChatUser can recover the user from the Bundle when the activity is
        // recreated.
        if (chatUser != null) {
            outState.putSerializable(EXTRA_TEXT_CHAT_USER, chatUser)
        }
    }

    override val layoutId get() = R.layout.activity_text_chat

    override fun usesEventBus() = true

    override val logTag get() = "TextChatActivity"

    /**
     * 推送好友事件
     *
     * @param event FriendEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFriendEvent(event: FriendEvent) {
        // Filtering uses the loaded detail, not chatUser, so matching depends on userDetail having
        // arrived.
        if (userDetail?.userId != event.uid) {
            return
        }
        logInfo("receive FriendEvent -> $event")
        when (event.action) {
            //修改好友备注
            1 -> {
                (event.extra as String).also { friendAlias ->
                    userDetail?.friendAlias = friendAlias
                    // The title shows the new alias, or the detail's username when the alias was
                    // cleared to empty.
                    chatUser?.username = friendAlias
                    binding?.titleText?.text = if (userDetail?.friendAlias.isNullOrEmpty()) {
                        userDetail!!.username
                    } else {
                        userDetail!!.friendAlias
                    }
                }
            }
            //更改状态为Free
            2 -> {
                // Actions 2 and 3 only flip isFreeToTarget on the cached detail; nothing is
                // redrawn.
                userDetail?.isFreeToTarget = true
            }
            //更改状态为Busy
            3 -> {
                userDetail?.isFreeToTarget = false
            }
            //结束聊天
            4, 5 -> {
                // Actions 4 and 5 close the chat.
                finish()
            }
        }
    }

    /**
     * 推送IM状态事件
     *
     * @param event IMStatusEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveIMStatusEvent(event: IMStatusEvent) {
        logInfo("receive IMStatusEvent -> $event")
        if (event.isOnline) {
            // Coming back online queries the server for this chat again.
            requestMessages()
        }
    }

    /**
     * 推送拉取AI消息事件
     *
     * @param event PullAIMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePullAIMessageEvent(event: PullAIMessageEvent) {
        logInfo("receive PullAIMessageEvent -> $event")
        if (event.uid != chatUser!!.userId) {
            return
        }
        textChatAdapter?.getItems()?.apply {
            synchronized(this) {
                // Pulls from the server only when the current list holds no AI message.
                if (this.firstOrNull { it.isAIMessage() } == null) {
                    logInfo("not exist AIMessage, pull from server")
                    requestMessages()
                }
            }
        }
    }

    /**
     * 推送撤回事件
     *
     * @param event RecallEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRecallEvent(event: RecallEvent) {
        logInfo("receive RecallEvent -> $event")
        if (chatUser?.userId != event.uid) {
            return
        }
        // The toast is shown before the repository confirms the recall.
        showToast(getString(R.string.text_chat_activity_message_recalled, chatUser?.username))
        MessageRepository.recallMessage(event.uid, event.serverId, object : MessageRepository.MessageCallback {
            override fun onResult(message: DbMessage?) {
                // When the recalled message is found, its player is stopped and both audio maps
                // drop its localId.
                if (message == null || !isAlive) {
                    return
                }
                //移除Audio播放View
                audioPlayViews.remove(message.localId)
                //释放并移除Audio播放器
                audioPlayers.remove(message.localId)?.stop()
            }
        })
    }

    /**
     * 推送文字聊天事件
     *
     * @param event TextChatEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveTextChatEvent(event: TextChatEvent) {
        if (chatUser?.userId != event.uid) {
            return
        }
        if (textChatAdapter == null) {
            logWarn("mTextChatAdapter == null, ignore TextChatEvent -> $event")
            return
        }
        logInfo("receive TextChatEvent -> $event")
        // Action codes: 1 inserts at insertPosition, 4 changes updatePosition, 5 resubmits the
        // whole cached list, and 3 moves deletePosition to insertPosition.
        when (event.action) {
            1 -> {
                val aAdapter = textChatAdapter
                aAdapter?.apply {
                    val itemCount = itemCount
                    // Positions outside the inner adapter's current count are not notified.
                    if (event.insertPosition >= 0 && event.insertPosition < itemCount) {
                        notifyItemInserted(event.insertPosition)
                    }
                }
                binding?.messageRv?.apply {
                    // The scroll check is posted so it runs after the insertion has been handled
                    // by the list. The AI check that follows sees the new item.
                    post {
                        scrollToInsertPosition(event)
                    }
                }
                //检测AI消息
                checkAiMessages()
            }
            4 -> {
                val aAdapter = textChatAdapter
                aAdapter?.apply {
                    val itemCount = itemCount
                    if (event.updatePosition >= 0 && event.updatePosition < itemCount) {
                        notifyItemChanged(event.updatePosition)
                    }
                }
            }
            5 -> {
                // Relies on the repository still holding a cached list for this user.
                submitMessages(MessageRepository.getCachedMessages(chatUser!!.userId!!)!!)
            }
            3 -> {
                val aAdapter = textChatAdapter
                aAdapter?.apply {
                    val deletePosition = event.deletePosition
                    val insertPosition = event.insertPosition
                    val itemCount: Int = getItemCount()
                    if (deletePosition >= 0 && deletePosition < itemCount && insertPosition >= 0 && insertPosition < itemCount) {
                        // A move also rebinds every row between its two ends. Example:
                        // deletePosition 7 and insertPosition 3 give a range that starts at 3 with
                        // 5 rows, covering 3 through 7.
                        notifyItemMoved(deletePosition, insertPosition)
                        notifyItemRangeChanged(
                            deletePosition.coerceAtMost(insertPosition),
                            abs(deletePosition - insertPosition) + 1
                        )
                    }
                }
            }
        }
    }

    /**
     * 推送对方是否正在输入事件
     *
     * @param event TypingEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveTypingEvent(event: TypingEvent) {
        logInfo("receive TypingEvent -> $event")
        if (chatUser?.userId == event.uid) {
            // Each typing event restarts the 6-second title animation.
            startTypingAnim()
        }
    }

    /**
     * Undoes onCreate. It clears unread state again, removes the keyboard, scroll and input
     * listeners, stops the typing timer, stores the draft, and releases the adapters and view
     * model subscriptions.
     */
    override fun releaseResources() {
        super.releaseResources()
        //检测用户未读消息
        checkUnreadMessages()
        //释放软键盘监听
        releaseKeyboardObserver()
        binding?.messageRv?.removeOnScrollListener(scrollListener)
        //移除输入监听
        removeInputListeners()
        //取消输入时计时器
        cancelTypingAnim()
        //缓存文本消息
        chatUser?.apply {
            // The draft is stored only when views exist. Empty input stores "", which
            // initInputEditText treats as no draft.
            if (binding != null) {
                val content = binding?.inputEditText?.text.toString()
                if (content.isNotEmpty()) {
                    AppPreferences.setTextChatDraft(userId!!, content)
                } else {
                    AppPreferences.setTextChatDraft(userId!!, "")
                }
            }
            // Pairs with addTextChatUid in onCreate.
            SessionPreferences.removeTextChatUid(userId!!)
        }
        //释放适配器
        textChatAdapter?.release()
        // Releases the AI footer the same way updateAiMessageContainer does before replacing it.
        val view = wrapperAdapter?.footerView as? AIMessageContainer
        view?.release()
        messageViewModel?.clearSubscriptions()
        userInfoViewModel?.clearSubscriptions()
    }

}

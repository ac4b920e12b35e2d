/*
 * Runs a chat screen with one fixed peer id, "5017". It lists that peer's messages in faqList,
 * sends text typed into inputEdit, and sends pictures or videos picked from the two-item grid in
 * messageList. History is read from MessageRepository's cache, or loaded through a callback when
 * the cache is empty. Either way, a sync is then requested through CustomerServiceViewModel. Each
 * outgoing message is built as a DbMessage and handed to MessageSenderManager, while list changes
 * arrive as TextChatEvent posts on the main thread and become adapter notifications. The keyboard
 * is opened explicitly rather than by focus, and releaseResources saves the draft, removes
 * listeners and drops the peer id from SessionPreferences.
 */
package me.vidu.mobile.ui.activity.message

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import task.TaskCallback
import com.solrinix.aar.task.TaskUtil
import app.fresco.FrescoUtil
import java.io.File
import app.keyboard.KeyboardHeightCallback
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.KeyboardHelper
import kotlin.math.abs
import listener.TextChangeListener
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.textchat.TextChatAdapter
import me.vidu.mobile.bean.event.IMStatusEvent
import me.vidu.mobile.bean.event.TextChatEvent
import me.vidu.mobile.bean.message.CustomerServicePicture
import me.vidu.mobile.bean.message.CustomerServiceVideo
import me.vidu.mobile.bean.textchat.TextChatMenu
import me.vidu.mobile.databinding.ActivityCustomerServiceBinding
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.ui.activity.base.MediaActivity
import me.vidu.mobile.ui.activity.picture.NormalPictureActivity
import me.vidu.mobile.ui.activity.video.NormalVideoActivity
import me.vidu.mobile.viewmodel.message.CustomerServiceViewModel
import me.vidu.mobile.viewmodel.message.TranslateViewModel
import image.ImageUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import message.upload.MessageSenderManager
import helper.ActivityHelper
import app.screen.DensityUtil
import json.JsonUtils
import app.util.ClipboardUtil
import app.util.DeviceUtil
import app.util.FileUtil
import app.util.VideoUtil

/**
 * Screen state lives in nullable fields filled by the init calls in onCreate, so every access goes
 * through safe calls.
 */
class CustomerServiceActivity : MediaActivity() {

    companion object {}

    /**
     * Created by initTextChatAdapter, which must run before initTextChatRV, because that method
     * assigns this field as the RecyclerView adapter.
     */
    private var textChatAdapter: TextChatAdapter? = null
    /**
     * Shared by scrollToBottom and scrollIfNotVisible; it stays null until initTextChatRV runs.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var keyboardWatcher: KeyboardHeightWatcher? = null
    /**
     * Written only by the KeyboardHeightWatcher callback; showKeyboard and hideKeyboard read it to
     * skip calls that would not change anything.
     */
    private var keyboardShown: Boolean = false

    /**
     * Enables attachIcon only when the text holds at least one character above ' '. For example, "
     * hi " enables it and "   " disables it.
     */
    private val textWatcher = object : TextChangeListener() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val text = s.toString()

            var st = 0
            var end = text.length - 1

            var leftValid = false
            // Works in two phases: st first moves past leading blanks, then end moves back over
            // trailing blanks. With "  hi ", st stops at 2 on 'h', end drops from 4 to 3 on 'i',
            // and subSequence(2, 4) is "hi".
            while (st <= end) {
                val checkIndex = if (!leftValid) st else end

                // Every character with a code up to and including the space counts as blank, so
                // control characters are trimmed as well.
                val isBlank = text[checkIndex] <= ' '

                if (!leftValid) {
                    if (!isBlank) {
                        leftValid = true
                    } else {
                        st++
                    }
                } else {
                    if (!isBlank) {
                        break
                    }
                    end--
                }
            }
            // When every character is blank, st ends at end + 1 and the range is empty. For "   ",
            // st reaches 3 and end stays 2, so subSequence(3, 3) is "".
            val subString = text.subSequence(st, end + 1)
            val isEnabled = !subString.toString().isEmpty()
            binding8?.attachIcon?.isEnabled = isEnabled
        }
    }

    /**
     * Needed because initTextChatEdt turns off showSoftInputOnFocus, so gaining focus would
     * otherwise not bring up the keyboard.
     */
    private val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            showKeyboard()
        }
    }

    /**
     * Makes hideKeyboard and pauseRequests run once per gesture, from the first DRAGGING or
     * SETTLING state until IDLE.
     */
    private var isScrolling: Boolean = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            // Dragging and settling both count as scrolling, so image requests stay paused through
            // a fling and resume only when the list comes to rest.
            if ((newState == RecyclerView.SCROLL_STATE_DRAGGING) || (newState == RecyclerView.SCROLL_STATE_SETTLING)) {
                if (!isScrolling) {
                    isScrolling = true
                    hideKeyboard()
                    FrescoUtil.pauseRequests()
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isScrolling = false
                FrescoUtil.resumeRequests()
            }
        }
    }

    private var viewModelProvider: ViewModelProvider? = null
    private var customerServiceViewModel: CustomerServiceViewModel? = null
    private var translateViewModel: TranslateViewModel? = null

    /**
     * Assigned in onCreate from getBinding(); each init method reaches its views through it, so
     * they must run after that assignment.
     */
    private var binding8: ActivityCustomerServiceBinding? = null

    override val layoutId: Int
        get() = R.layout.activity_customer_service

    override fun usesEventBus(): Boolean {
        return true
    }

    override val logTag: String
        get() = "CustomerServiceActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.white))
        ActivityHelper.setSecure(this)

        // Paired with removeTextChatUid in releaseResources, so the id is registered only while
        // this screen is alive.
        SessionPreferences.addTextChatUid("5017")

        binding8 = getBinding() as ActivityCustomerServiceBinding

        // The order matters. The adapter must exist before the RecyclerView takes it, and the
        // provider before either view model. customerServiceViewModel must be set before
        // markUnreadAsRead, which otherwise silently does nothing.
        initToolbar()
        initTextChatAdapter()
        initTextChatRV()
        initKeyboardWatcher()
        initTextChatEdt()
        initSendButton()
        initMenuRV()
        initViewModelProvider()
        initTranslateViewModel()
        initCustomerServiceViewModel()

        // Runs again in releaseResources, so messages received while the screen was open are also
        // cleared on exit.
        markUnreadAsRead()

        loadMessageHistory()
    }

    /**
     * Shows cached messages at once when present; otherwise it waits for the repository's
     * asynchronous load. Both paths end with updateMessages followed by requestLatestMessages.
     */
    private fun loadMessageHistory() {

        val dbMessages = MessageRepository.getMessages("5017")
        if (null==dbMessages||dbMessages.isEmpty()){
            MessageRepository.loadMessages("5017", object:MessageRepository.MessagesCallback{
                override fun onMessagesLoaded(ownerId: String, messages: List<DbMessage>) {
                    // The load callback can fire after the screen has ended, so the update is
                    // skipped once isAlive is false.
                    if (isAlive){
                        updateMessages(messages)
                        //加载聊天记录后立即开启同步最新消息
                        requestLatestMessages()
                    }
                }
            })
        }else{
            updateMessages(dbMessages)
            requestLatestMessages()
        }

    }

    /**
     * Uses the same first argument, 1, that buildAndSendMessage stores as chatUserType. With no
     * stored chat user or a zero unread count, nothing is cleared.
     */
    private fun markUnreadAsRead() {
        val friendUser =
            ChatUserRepository.getChatUser(1, "5017")
        if (null==friendUser){
            return
        }
        if (friendUser.unreadCount > 0) {
            customerServiceViewModel?.clearCustomerServiceMessages()
        }
    }

    private fun initCustomerServiceViewModel() {
        customerServiceViewModel = viewModelProvider?.get(CustomerServiceViewModel::class.java)
    }

    private fun initTranslateViewModel() {
        translateViewModel = viewModelProvider?.get(TranslateViewModel::class.java)
    }

    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    /**
     * Builds a five-column grid with fixed 44 dp icons, a 16 dp outer margin and an equal gap on
     * each inner side.
     */
    private fun initMenuRV() {
        binding8?.messageList?.layoutManager =
            GridLayoutManager(this, 5)
        val w: Int = DensityUtil.dpToPx(44f)
        val aroundMarginPx: Int = DensityUtil.dpToPx(16f)
        // Five columns give four inner boundaries, and each boundary takes a gap from both
        // neighbours, hence division by 8. For example, with 132 px icons, 48 px margins and a
        // 1080 px screen: (1080 - 660 - 96) / 8 = 40 px.
        val internalGapPx: Int = (DeviceUtil.getScreenWidth() - w * 5 - aroundMarginPx * 2) / 8
        val decoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val index: Int = parent.getChildLayoutPosition(view)
                when (index) {
                    // Only the first and fifth cells get the outer margin on their outside edge;
                    // every other side gets internalGapPx.
                    0 -> outRect.set(aroundMarginPx, 0, internalGapPx, 0)
                    4 -> outRect.set(internalGapPx, 0, aroundMarginPx, 0)
                    else -> outRect.set(internalGapPx, 0, internalGapPx, 0)
                }
            }
        }
        binding8?.messageList?.addItemDecoration(decoration)
        val menuAdapter =
            BaseAdapter<TextChatMenu>(R.layout.item_text_chat_menu)
        menuAdapter.setItemClickListener(object :
            BaseAdapter.OnItemClickListener<TextChatMenu> {
            override fun onItemClick(view: View, item: TextChatMenu, position: Int) {
                // 根据index区分item
                when (position) {
                    0 -> showImageSourceMenu()
                    1 -> showVideoSourceMenu()
                }
            }
        })
        binding8?.messageList?.adapter = menuAdapter
        val menuList: MutableList<TextChatMenu> =
            mutableListOf(
                TextChatMenu(
                    AppCompatResources.getDrawable(
                        this, R.drawable.icon_media_photo
                    )
                ),
                TextChatMenu(
                    AppCompatResources.getDrawable(
                        this, R.drawable.icon_media_video
                    )
                )
            )
        menuAdapter.updateList(menuList)
    }

    /**
     * The edit text never opens the system keyboard on its own; focus and click both route through
     * showKeyboard, so its keyboardShown and isPaused checks apply.
     */
    private fun initTextChatEdt() {
        val editText = binding8?.inputEdit
        editText?.let {
            it.addTextChangedListener(textWatcher)
            //关闭默认的系统输入法
            it.showSoftInputOnFocus = false
            it.onFocusChangeListener = onFocusChangeListener
            it.setOnClickListener(object : ViewClickListener() {
                override fun onClick(view: View) {
                    showKeyboard()
                }
            })
            // A saved draft is restored after a 1000 ms delay, skipped if the screen has ended.
            // The cursor is placed after the last character.
            val inputSaved = AppPreferences.getTextChatDraft("5017")
            if (!inputSaved.isNullOrEmpty()) {
                TaskUtil.delay(
                    1000L,
                    {
                        if (!isAlive) {
                            return@delay
                        }
                        it.setText(inputSaved)
                        showKeyboard()
                        it.setSelection(inputSaved.length)
                    },
                    scope
                )
            }
        }
    }

    /**
     * Sets up the message list: animations are off, up to 1000 off-screen item views are cached,
     * and each item gets a 20 dp bottom gap.
     */
    private fun initTextChatRV() {
        layoutManager = LinearLayoutManager(this)
        binding8?.faqList?.let {
            it.layoutManager = layoutManager
            it.itemAnimator = null
            it.setItemViewCacheSize(1000)
            // Guarded so a repeated call does not stack a second 20 dp decoration.
            if (it.itemDecorationCount == 0) {
                val itemDecoration: RecyclerView.ItemDecoration =
                    object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            outRect.set(0, 0, 0, DensityUtil.dpToPx(20f))
                        }
                    }
                it.addItemDecoration(itemDecoration)
            }

            it.addOnScrollListener(scrollListener)
            it.adapter = textChatAdapter
            // Registered for context menus; onContextItemSelected expects each menu item's intent
            // to carry a "position" extra.
            registerForContextMenu(it)
        }
    }

    private fun initTextChatAdapter() {
        textChatAdapter =
            TextChatAdapter()
        // Clicks and long clicks on messages are forwarded to onMessageClick and
        // onMessageLongClick.
        textChatAdapter?.itemActionListener = (object :
            TextChatAdapter.ItemActionListener() {
            override fun onContentClick(view: View, item: DbMessage, position: Int) {
                onMessageClick(view, item, position)
            }

            override fun onItemLongClick(view: View, item: DbMessage, position: Int) {
                onMessageLongClick(view, item, position)
            }
        })
    }
    private fun initKeyboardWatcher() {
        // The null check keeps a single watcher; releaseKeyboardWatcher sets the field back to
        // null.
        if (null == keyboardWatcher) {
            keyboardWatcher = KeyboardHeightWatcher(this)
            keyboardWatcher?.callback = (object : KeyboardHeightCallback() {
                override fun onKeyboardShown(keyboardHeight: Int) {
                    logDebug("onKeyboardShown -> keyboardHeight($keyboardHeight)")
                    keyboardShown = true
                    // Keeps the newest message in view above the keyboard once it opens.
                    scrollToBottom()
                }

                override fun onKeyboardClosed() {
                    logDebug("onKeyboardClosed")
                    keyboardShown = false
                }
            })
        }
    }

    private fun initToolbar() {
        // Tapping sendIcon closes the screen rather than sending anything.
        binding8?.sendIcon?.setOnClickListener(object : ViewClickListener() {
            override fun onClick(view: View) {
                finish()
            }
        })
        binding8?.titleText?.text = getString(R.string.customer_service)
    }

    /**
     * attachIcon starts disabled and is enabled only by textWatcher.
     */
    private fun initSendButton() {
        val sendButton = binding8?.attachIcon
        sendButton?.let {
            it.isEnabled = false
            it.setOnClickListener(object : ViewClickListener() {
                override fun onClick(view: View) {
                    val text = binding8?.inputEdit?.text
                    // Input is trimmed before sending, so "  hi  " goes out as "hi". The field is
                    // cleared before dispatch.
                    val input: String = text.toString().trim()
                    if (input.isEmpty()) {
                        return
                    }
                    binding8?.inputEdit?.setText("")
                    // Text goes out as type 210 with no local path and sendFailedReason -2, while
                    // picture and video messages pass -1.
                    buildAndSendMessage(
                        210,
                        input,
                        "",
                        -2
                    )
                }
            })
        }
    }

    /**
     * Resolves the cropped image's file path and aspect ratio off the main thread. If the path
     * cannot be resolved, the result is null and nothing is sent.
     */
    override fun handleCropResult(uri: Uri) {
        super.handleCropResult(uri)
        TaskUtil.execute(scope, object : TaskCallback<CustomerServicePicture?> {
            override fun doInBackground(): CustomerServicePicture? {
                val imagePath = FileUtil.getFilePath(this@CustomerServiceActivity, uri)
                if (imagePath.isNullOrEmpty()) {
                    return null
                }

                val ratio: Float = ImageUtil.getImageRatio(imagePath)
                val customerServicePicture = CustomerServicePicture().apply {
                    imageUrl = imagePath
                    imageRatio = ratio
                }
                return customerServicePicture
            }

            override fun onSuccess(result: CustomerServicePicture?) {
                if (null == result) {
                    return
                }
                // Sends as type 260, with the picture serialized to JSON as content and the local
                // path kept for display.
                buildAndSendMessage(
                    260,
                    JsonUtils.toJson(result),
                    result.imageUrl!!,
                    -1
                )
            }
        })
    }

    /**
     * Builds a CustomerServiceVideo off the main thread. Only videos picked from storage are
     * size-checked; camera recordings skip the limit.
     */
    override fun handleVideo(fromCamera: Boolean, uri: Uri) {
        super.handleVideo(fromCamera, uri)
        TaskUtil.execute(scope, object : TaskCallback<CustomerServiceVideo?> {
            override fun doInBackground(): CustomerServiceVideo? {
                val videoPath = FileUtil.getFilePath(this@CustomerServiceActivity, uri)
                if (videoPath.isNullOrEmpty()){
                    return null
                }
                if (!fromCamera) {
                    val videoFile = File(videoPath)
                    val length: Long = videoFile.length()
                    // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A file one byte larger
                    // shows a toast and sends nothing.
                    if (length > 20 * 1024 * 1024) {
                        showToast(getString(R.string.file_out_limit))
                        return null
                    }
                }
                val info = VideoUtil.getVideoInfo(videoPath)
                val customerServiceVideo = CustomerServiceVideo().apply {
                    videoUrl = videoPath
                    imageRatio = info.ratio
                    duration = info.duration
                }
                return customerServiceVideo
            }

            override fun onSuccess(result: CustomerServiceVideo?) {
                if (null == result) {
                    return
                }
                // Sends as type 270, with the video serialized to JSON and its local path.
                buildAndSendMessage(
                    270,
                    JsonUtils.toJson(result),
                    result.videoUrl!!,
                    -1
                )
            }
        })
    }

    private fun showKeyboard() {
        // Skipped while paused, and also while keyboardShown is true, so repeated taps do not
        // reopen the keyboard.
        if (!keyboardShown && !isPaused()) {
            KeyboardHelper.showKeyboard(binding8?.inputEdit)
        }
    }

    private fun hideKeyboard() {
        if (keyboardShown) {
            KeyboardHelper.hideKeyboard(binding8?.inputEdit)
        }
    }

    /**
     * Does nothing on an empty or missing adapter. Int.MIN_VALUE is LinearLayoutManager's
     * INVALID_OFFSET, so this acts like scrollToPosition on the last item.
     */
    private fun scrollToBottom() {
        if (null == textChatAdapter || textChatAdapter?.isEmpty == true) {
            return
        }
        layoutManager?.scrollToPositionWithOffset(
            textChatAdapter?.getItemCount()!! - 1,
            Int.MIN_VALUE
        )
    }

    /**
     * Every message built here goes to the fixed peer id with chatUserType 1 and an empty sender
     * avatar.
     */
    private fun buildAndSendMessage(
        type: Int,
        content: String?,
        localSavePath: String,
        sendFailedReason: Int
    ) {
        val dbMessage = DbMessage().apply {
            this.type = type

            receiveUserId="5017"

            sendUsername = getString(R.string.customer_service)
            sendUserAvatar = ""
            this.content = content
            this.localSavePath = localSavePath
            this.sendFailedReason = sendFailedReason
            chatUserType = 1
        }
        MessageSenderManager.dispatchMessage(dbMessage)
    }

    /**
     * Resets keyboardShown as well, so a later showKeyboard is not suppressed by a stale true
     * value.
     */
    private fun releaseKeyboardWatcher() {
        keyboardWatcher?.removeListener()
        keyboardWatcher = null
        keyboardShown = false
    }

    private fun unbindInputListeners() {
        binding8?.inputEdit?.let {
            it.removeTextChangedListener(textWatcher)
            it.onFocusChangeListener = null
            it.setOnClickListener(null)
        }
    }

    private fun onMessageLongClick(view: View, item: DbMessage, position: Int) {
        // The adapter opens the context menu itself; its items are handled in onContextItemSelected.
    }

    /**
     * Type 210 toggles the translation of received messages only. A cached translation is shown
     * directly; otherwise TranslateViewModel fetches one.
     */
    private fun onMessageClick(view: View, item: DbMessage, position: Int) {
        when (item.type) {
            210 -> {
                if (item.isMySend) {
                    return
                }
                if (item.showTranslation) {
                    //隐藏译文
                    MessageRepository.hideTranslation(item.ownerId!!, item.localId)
                } else {
                    //显示译文
                    val translation = item.translation
                    if (!translation.isNullOrEmpty()) {
                        MessageRepository.showTranslation(
                            item.ownerId!!,
                            item.localId,
                            translation
                        )
                    } else {
                        translateViewModel?.translateMessage(this@CustomerServiceActivity, item)
                    }
                }
            }
            // Pictures open only after a successful send. A local file, when it still exists,
            // replaces the stored imageUrl before the viewer opens.
            260 -> {
                if (!item.isSendSuccess) {
                    return
                }

                val customerServicePicture = item.customerServicePicture ?: return

                if (FileUtil.isFileExist(item.localSavePath)) {
                    customerServicePicture.imageUrl = item.localSavePath
                }

                val intent = Intent(this, NormalPictureActivity::class.java)
                intent.putExtra(
                    "normal_picture",
                    customerServicePicture
                )
                startActivity(intent)
            }
            // Videos follow the same rule as pictures: successful sends only, and the local file
            // is preferred when present.
            270 -> {
                if (!item.isSendSuccess) {
                    return
                }

                val customerServiceVideo = item.customerServiceVideo ?: return

                if (FileUtil.isFileExist(item.localSavePath)) {
                    customerServiceVideo.videoUrl = item.localSavePath
                }

                val intent = Intent(this, NormalVideoActivity::class.java)
                intent.putExtra("normal_video", customerServiceVideo)
                startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveIMStatusEvent(event: IMStatusEvent) {
        logInfo("receive IMStatusEvent -> $event")

        // Regaining the IM connection triggers a fresh sync, so messages missed while offline are
        // requested again.
        if (event.isOnline) {
            requestLatestMessages()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveTextChatEvent(event: TextChatEvent) {
        // Events for any other uid are ignored.
        if ("5017" != event.uid) {
            return
        }
        if (textChatAdapter == null) {
            logWarn("mTextChatAdapter == null, ignore TextChatEvent -> $event")
            return
        }

        logInfo("receive TextChatEvent -> $event")

        // Actions handled: 1 inserts a row, 4 updates one, 3 moves one, and 5 reloads the whole
        // list from the repository cache.
        when (event.action) {
            1 -> {
                val position: Int = event.insertPosition

                // Positions outside the current item count are not notified. The scroll check is
                // posted so it runs after the list lays out the new row.
                if (position >= 0 && position < textChatAdapter!!.getItemCount()) {
                    textChatAdapter?.notifyItemInserted(position)
                }
                binding8?.faqList?.post({
                    scrollIfNotVisible(position)
                })
            }

            4 -> {
                val position: Int = event.updatePosition
                if (position >= 0 && position < textChatAdapter!!.getItemCount()) {
                    textChatAdapter?.notifyItemChanged(position)
                }
            }

            // Example: deletePosition 5 and insertPosition 2 notify a move from 5 to 2, then
            // rebind rows 2 through 5 (start 2, count 4), so every shifted row redraws.
            3 -> {
                val deletePosition: Int = event.deletePosition
                val insertPosition: Int = event.insertPosition
                if (null == textChatAdapter) {
                    return
                }
                val size = textChatAdapter?.itemCount
                if ((deletePosition < 0) || (deletePosition >= size!!)) {
                    return
                }
                if ((insertPosition < 0) || (insertPosition >= size)) {
                    return
                }
                textChatAdapter?.notifyItemMoved(deletePosition, insertPosition)
                val start: Int = deletePosition.coerceAtMost(insertPosition)
                val itemCount: Int = abs(deletePosition - insertPosition) + 1
                textChatAdapter?.notifyItemRangeChanged(start, itemCount)
            }

            5 -> {
                val dbMessages = MessageRepository.getMessages("5017")
                updateMessages(dbMessages!!)
            }
        }
    }

    /**
     * The adapter receives the repository's own list object, so it shows the repository's later
     * edits to that list without this method running again.
     */
    private fun updateMessages(messages:List<DbMessage>) {
        // The repository's cached list itself, where its inserts (action 1) land.
        textChatAdapter?.updateList(messages as MutableList<DbMessage>)
        scrollToBottom()
    }

    private fun requestLatestMessages() {
        // Results are not handled here; they show up through the TextChatEvent handler.
        customerServiceViewModel?.queryMessageList(1, 50)
    }

    /**
     * Example: after an insert at position 10, the list scrolls only if row 9 was the last visible
     * row. If the last visible row was 5, the view stays where it is.
     */
    private fun scrollIfNotVisible(position: Int) {
        //只有当前在最后一条 才滚动到最后
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: return
        logDebug("scrollIfNotVisible -> position($position) lastVisibleItemPosition($lastVisibleItemPosition)")
        if (lastVisibleItemPosition == (position - 1)) {
            scrollToBottom()
        }
    }

    /**
     * Menu ids: 1 copies the parsed text, 2 shows or fetches a translation, and 3 hides it. Every
     * path returns true, so the selection is always consumed.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val position: Int = item.intent.getIntExtra("position", -1)

        if (position == -1) {
            return true
        }

        val dbMessage = textChatAdapter?.getItem(position) ?: return true

        when (item.itemId) {
            1 -> ClipboardUtil.copyText(this, dbMessage.parseContent!!)
            2 -> {
                val translation = dbMessage.translation

                if (!translation.isNullOrEmpty()) {
                    MessageRepository.showTranslation(
                        dbMessage.ownerId!!,
                        dbMessage.localId,
                        translation
                    )
                } else {
                    translateViewModel?.translateMessage(this, dbMessage)
                }
            }

            3 -> {
                MessageRepository.hideTranslation(dbMessage.ownerId!!, dbMessage.localId)
            }
        }

        return true
    }

    /**
     * markUnreadAsRead runs before clearSubscriptions, while the view model can still act. The
     * draft is saved after the input listeners are removed, so clearing nothing here triggers
     * textWatcher.
     */
    override fun releaseResources() {
        super.releaseResources()

        markUnreadAsRead()

        releaseKeyboardWatcher()

        binding8?.faqList?.removeOnScrollListener(scrollListener)

        unbindInputListeners()

        makeInputDraft()

        SessionPreferences.removeTextChatUid("5017")
        textChatAdapter?.release()

        customerServiceViewModel?.clearSubscriptions()
    }

    /**
     * An empty field writes "", which replaces any older draft. Otherwise the exact text is kept,
     * leading and trailing spaces included, and is restored by initTextChatEdt.
     */
    private fun makeInputDraft() {
        val inputDraft = binding8?.let {
            it.inputEdit?.text.toString()
        } ?: return
        if (inputDraft.isNotEmpty()) {
            AppPreferences.setTextChatDraft("5017", inputDraft)
        } else {
            AppPreferences.setTextChatDraft("5017", "")
        }
    }
}

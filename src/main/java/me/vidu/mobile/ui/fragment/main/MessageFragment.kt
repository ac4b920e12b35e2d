/*
 * Shows the message tab: a four-entry shortcut grid above a refreshable list of chat users, both
 * filled from ChatUserRepository. Lifecycle callbacks build the adapters and view models, and an
 * AppPreferences flag holds back loading until a backup restore finishes and clears it.
 * Main-thread EventBus events then patch the list in place through adapter notify calls rather
 * than reloading it. After changes, scrolling or resuming, a delayed task asks for the presence of
 * visible users, at most once per user every two minutes. Answers arriving through the user-info
 * view model are written into the listed chat users.
 */
package me.vidu.mobile.ui.fragment.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrinix.aar.task.TaskUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.dialog.NormalMenu
import me.vidu.mobile.bean.event.ChatUserEvent
import me.vidu.mobile.bean.event.ChatUsersReadyEvent
import me.vidu.mobile.bean.event.IMStatusEvent
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.FragmentMessageBinding
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.manager.backup.BackupManager
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.message.CustomerServiceActivity
import me.vidu.mobile.ui.activity.message.NotificationActivity
import me.vidu.mobile.ui.activity.message.TextChatActivity
import me.vidu.mobile.ui.fragment.base.RefreshFragment
import me.vidu.mobile.viewmodel.contacts.ContactsViewModel
import me.vidu.mobile.viewmodel.gift.GiftViewModel
import me.vidu.mobile.viewmodel.message.ChatUserViewModel
import me.vidu.mobile.viewmodel.message.CustomerServiceViewModel
import me.vidu.mobile.viewmodel.message.MessageViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import ralteza.StubBase
import json.JsonUtils
import listener.ViewClickListener
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs.AppPreferences
import route.RouteConstants
import app.screen.DensityUtil
import app.util.DeviceUtil
import app.util.DialogUtil

/**
 * Lazily loaded fragment whose paged list holds DbChatUser rows; load-more is off, so each refresh
 * asks for page 1 only.
 */
class MessageFragment : RefreshFragment<DbChatUser>() {

    /**
     * Set in onViewCreated and read with safe calls, so click setup and menu setup do nothing if
     * the binding cast yields null.
     */
    private var messageBinding: FragmentMessageBinding? = null
    
    /**
     * Stays null until initMenuRecyclerView runs, which happens either on first visibility or on a
     * later ChatUsersReadyEvent.
     */
    private var menuAdapter: BaseAdapter<DbChatUser>? = null
    private var chatUserAdapter: BaseAdapter<DbChatUser>? = null

    /**
     * Created in onFirstUserVisible; every view model below is fetched from it, so they all stay
     * null until then.
     */
    private var viewModelProvider: ViewModelProvider? = null
    private var customerServiceViewModel: CustomerServiceViewModel? = null
    private var giftViewModel: GiftViewModel? = null
    private var contactsViewModel: ContactsViewModel? = null
    private var chatUserViewModel: ChatUserViewModel? = null
    private var messageViewModel: MessageViewModel? = null
    private var userInfoViewModel: UserInfoViewModel? = null
    
    /**
     * Lets the first onResume pass without a status refresh and triggers one on every later
     * resume.
     */
    private var hasResumed = false
    /**
     * Maps a user id to the time in milliseconds of its last status query; entries are only
     * written and read here, never removed.
     */
    private val availableStatusQueryCache = ConcurrentHashMap<String, Long>()
    
    override fun getLayoutId(): Int = R.layout.fragment_message
    
    override fun getLogTag(): String = "MessageFragment"
    
    override fun getStateLayoutId() = R.id.message_content
    
    override fun shouldShowEmptyState() = true
    
    override fun getEmptyText() = getString(R.string.message_fragment_empty)
    
    /**
     * Pull-to-refresh is off while the chat-user restore flag is set; restoreBackupAndRefresh
     * clears the flag and refreshes.
     */
    override fun shouldEnableRefresh(): Boolean {
        return !AppPreferences.getNeedLoadChatUser()
    }
    
    override fun shouldEnableLoadMore(): Boolean {
        return false
    }
    
    /**
     * Same flag rule as refresh: while a restore is pending, onFirstUserVisible starts the restore
     * instead of a plain load.
     */
    override fun shouldLoadOnStart(): Boolean {
        return !AppPreferences.getNeedLoadChatUser()
    }
    
    /**
     * Retrying while the flag is still set repeats the restore rather than calling refresh
     * directly.
     */
    override fun onRetry() {
        if (AppPreferences.getNeedLoadChatUser()) {
            restoreBackupAndRefresh()
        } else {
            refresh(1, getPageSize())
        }
    }
    
    /**
     * The chat-user adapter must exist before setAdapter and the base setup, so it is built first.
     */
    override fun setupRecyclerView() {
        initChatUserAdapter()
        setAdapter(chatUserAdapter)
        super.setupRecyclerView()
        
        getRecyclerView()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Presence is queried only once scrolling stops, for the rows then on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleRefreshAvailableStatus()
                }
            }
        })
    }
    
    override fun onResume() {
        super.onResume()
        if (!hasResumed) {
            hasResumed = true
        } else {
            scheduleRefreshAvailableStatus()
        }
    }
    
    /**
     * Dropped until the fragment has been shown once, while a restore is pending, or before the
     * adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChatUserEvent(event: ChatUserEvent) {
        if (!isFirstVisible()) {
            logError("not lazy load yet, ignore ChatUserEvent -> $event")
            return
        } else if (AppPreferences.getNeedLoadChatUser()) {
            logError("wait restoring backup, ignore ChatUserEvent -> $event")
            return
        } else if (chatUserAdapter == null) {
            logError("mChatUserAdapter == null, ignore ChatUserEvent -> $event")
            return
        }
        
        logInfo("receive ChatUserEvent -> $event")
        // Event type 1 goes to the top-entry handler, 5 to the list handler and 4 to the
        // fixed-entry handler; other types are ignored.
        when (event.getChatUserType()) {
            1 -> handleChatUserTopInsert(event)
            5 -> handleChatUserListChange(event)
            4 -> handleFixedChatUser(event)
        }
    }
    
    /**
     * The handlers here and refreshAvailableStatus synchronize on the fragment, so a delayed
     * status refresh never runs inside one of them.
     */
    @Synchronized
    private fun handleChatUserTopInsert(event: ChatUserEvent) {
        when (event.getAction()) {
            4 -> {
                val customerServiceUser = ChatUserRepository.instance.getCustomerServiceUser()
                if (customerServiceUser != null) {
                    // Replaces slot 0 of the shortcut grid, which the click handler maps to the
                    // customer service screen.
                    menuAdapter?.set(0, customerServiceUser)
                }
            }
        }
    }
    
    @Synchronized
    private fun handleChatUserListChange(event: ChatUserEvent) {
        when (event.getAction()) {
            5 -> {
                // Action 5 reloads the whole list from the repository and checks presence half a
                // second later.
                val chatUsers = ChatUserRepository.instance.getChatUserList(5)
                loadList(chatUsers)
                scheduleRefreshAvailableStatus(500)
            }
            
            1 -> {
                val insertPosition = event.getInsertPosition()
                // Positions outside the current item range are ignored for the notify, but the
                // empty-state check below still runs.
                if (insertPosition >= 0 && insertPosition < getItemCount()) {
                    chatUserAdapter?.notifyItemInserted(insertPosition)
                    scrollIfNotVisible(insertPosition) // Scroll to the inserted item
                }
                
                // Leaves the empty state once the list holds rows again and refreshes presence for
                // the new layout.
                if (!isEmpty2()) {
                    hideEmptyState()
                    scheduleRefreshAvailableStatus(500)
                }
            }
            
            4 -> {
                val updatePosition = event.getUpdatePosition()
                if (updatePosition >= 0 && updatePosition < getItemCount()) {
                    chatUserAdapter?.notifyItemChanged(updatePosition) // Update the item at updatePosition
                    scrollIfNotVisible(updatePosition) // Scroll to the updated item
                }
            }
            
            3 -> {
                val deletePosition = event.getDeletePosition()
                val insertPosition = event.getInsertPosition()
                val itemCount = getItemCount()
                
                // Both ends of a move must lie inside the list, otherwise neither notify is sent.
                if (deletePosition >= 0 && deletePosition < itemCount && insertPosition >= 0 && insertPosition < itemCount) {
                    val adapter = chatUserAdapter
                    if (adapter != null) {
                        adapter.notifyItemMoved(
                            deletePosition, insertPosition
                        ) // Move item from deletePosition to insertPosition
                        // Rebinds every row between the two ends; for example moving 7 to 2
                        // rebinds from 2 with count abs(7-2)+1 = 6, rows 2 through 7.
                        adapter.notifyItemRangeChanged(
                            deletePosition.coerceAtMost(insertPosition),
                            abs(deletePosition - insertPosition) + 1
                        )
                    }
                    
                    scheduleRefreshAvailableStatus(500)
                }
            }
            
            2 -> {
                val adapter = chatUserAdapter
                val deletePosition = event.getDeletePosition()
                val itemCount = getItemCount()
                // The check admits deletePosition equal to itemCount; in that case no rows follow,
                // so no range change is sent.
                if (deletePosition >= 0 && deletePosition < itemCount + 1) {
                    if (adapter != null) {
                        notifyItemRemovedAt(deletePosition) // Remove item at deletePosition
                        if (deletePosition != itemCount) { // Not the last item
                            // Rebinds the rows after the removed one; with itemCount 5 and
                            // deletePosition 2 that is start 2, count 3.
                            adapter.notifyItemRangeChanged(
                                deletePosition, itemCount - deletePosition
                            )
                        }
                    }
                }
                
                // An emptied list switches to the empty state; otherwise presence is checked for
                // the shifted rows.
                if (isEmpty2()) {
                    selectEmptyState()
                } else {
                    scheduleRefreshAvailableStatus(500)
                }
            }
        }
    }
    
    @Synchronized
    private fun handleFixedChatUser(event: ChatUserEvent) {
        when (event.getAction()) {
            4 -> {
                val notificationUser = ChatUserRepository.instance.getNotificationUser()
                if (notificationUser != null) {
                    // Replaces slot 3 of the shortcut grid, the entry that opens
                    // NotificationActivity.
                    menuAdapter?.set(3, notificationUser)
                }
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChatUsersReadyEvent(event: ChatUsersReadyEvent) {
        if (!isFirstVisible()) {
            logError("not lazy load yet, ignore ChatUsersReadyEvent")
            return
        }
        logInfo("receive ChatUsersReadyEvent")
        
        // Init ui menu
        if (menuAdapter == null) {
            logError("delay initMenuRV")
            initMenuRecyclerView()
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveIMStatusEvent(event: IMStatusEvent) {
        if (!isFirstVisible()) {
            logError("not lazy load yet, ignore IMStatusEvent")
            return
        } else if (AppPreferences.getNeedLoadChatUser()) {
            logError("wait restoring backup, ignore IMStatusEvent")
            return
        }
        
        logInfo("receive IMStatusEvent -> $event")
        // Only reloads when the fragment is resumed and the event reports online, so offline
        // transitions change nothing.
        if (isResumed && event.isOnline) {
            refresh(1, getPageSize())
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageBinding = getBinding() as FragmentMessageBinding?
    }
    
    /**
     * Click handlers and the grid come first; view models are fetched before
     * super.onFirstUserVisible so that a refresh started from the base class finds them set.
     */
    override fun onFirstUserVisible() {
        setupReadAllClick()
        setupHeaderClick()
        
        // initMenuRecyclerView force-unwraps repository users, so it runs only after hasChatUsers
        // returns true.
        if (ChatUserRepository.instance.hasChatUsers()) {
            initMenuRecyclerView()
        } else {
            logError("initMenuRV failed -> chatUsers is not ready")
        }
        
        initViewModelProvider()
        initCustomerServiceViewModel()
        initGiftViewModel()
        initContactsViewModel()
        observeChatUserViewModel()
        initMessageViewModel()
        observeUserInfoViewModel()
        
        super.onFirstUserVisible()
        
        // With the flag set the base load was disabled, so the restore is started here and
        // refreshes when it ends.
        if (AppPreferences.getNeedLoadChatUser()) {
            restoreBackupAndRefresh()
        }
    }
    
    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }
    
    private fun observeUserInfoViewModel() {
        userInfoViewModel = viewModelProvider?.get(UserInfoViewModel::class.java)
        // Each emitted list overwrites VIP and presence on matching rows: free gives 10, busy
        // gives 20, any other gives 30.
        userInfoViewModel?.userList?.observe(viewLifecycleOwner) { users: List<UserDetail>? ->
            if (users.isNullOrEmpty() || chatUserAdapter == null || chatUserAdapter?.getItems() == null) {
                return@observe
            }
            
            // Locks the adapter's item list, the same lock refreshAvailableStatus holds while
            // reading it, and stops at the first row matching each user.
            synchronized(chatUserAdapter!!.getItems()) {
                for (user in users) {
                    for (chatUser in chatUserAdapter!!.getItems()) {
                        if (chatUser.userId == user.userId) {
                            chatUser.setVip(user.newVip)
                            if (user.isFree()) {
                                chatUser.setAvailableStatus(10, true)
                            } else if (user.isBusy()) {
                                chatUser.setAvailableStatus(20, true)
                            } else {
                                chatUser.setAvailableStatus(30, true)
                            }
                            break
                        }
                    }
                }
            }
        }
    }
    
    private fun initContactsViewModel() {
        contactsViewModel = viewModelProvider?.get(ContactsViewModel::class.java)
    }
    
    private fun initCustomerServiceViewModel() {
        customerServiceViewModel = viewModelProvider?.get(CustomerServiceViewModel::class.java)
    }
    
    private fun initGiftViewModel() {
        giftViewModel = viewModelProvider?.get(GiftViewModel::class.java)
    }
    
    /**
     * Local copy lets the null check smart-cast; the field is also set because the menu listener
     * and read-all dialog use it.
     */
    private fun initMessageViewModel() {
        val messageViewModel = viewModelProvider?.get(MessageViewModel::class.java)
        this.messageViewModel = messageViewModel
        if (messageViewModel != null) {
            // Each id emitted by the view model is passed to the repository for deletion.
            messageViewModel.deletedUserId?.observe(viewLifecycleOwner) { s ->
                ChatUserRepository.instance.deleteChatUser(
                    s
                )
            }
        }
    }
    
    private fun observeChatUserViewModel() {
        chatUserViewModel = viewModelProvider?.get(ChatUserViewModel::class.java)
        // An error state ends the load with no rows, passing whether state equals 1 and the
        // message to loadList.
        chatUserViewModel?.apiErrorState?.observe(
            viewLifecycleOwner
        ) { errorState: ApiErrorState ->
            loadList(
                null, errorState.state == 1, errorState.msg
            )
        }
        // Any loading emission, true or false, ends the refresh indicator.
        chatUserViewModel?.loadingLiveData?.observe(
            viewLifecycleOwner
        ) { loading: Boolean? -> finishRefresh() }
    }
    
    private fun setupHeaderClick() {
        messageBinding?.rightIcon?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                FragmentContainer.start(
                    requireContext(), RouteConstants.headerRoute()
                )
            }
        })
    }
    
    private fun setupReadAllClick() {
        messageBinding?.leftIcon?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                showReadAllDialog()
            }
        })
    }
    
    private fun initMenuRecyclerView() {
        // End padding is the screen width minus 280, passed through dpToPx.
        messageBinding?.messageList?.setPaddingRelative(
            0, 0, DensityUtil.dpToPx(DeviceUtil.getScreenWidth() - 280), 0
        )
        menuAdapter = BaseAdapter(R.layout.item_message_menu)
        menuAdapter?.setItemClickListener(
            object : BaseAdapter.OnItemClickListener<DbChatUser> {
                override fun onItemClick(v: View, d: DbChatUser, position: Int) {
                    // Grid positions match menuList order below: 0 customer service, 1 gift, 2
                    // friend requests, 3 notifications.
                    when (position) {
                        0 -> startActivity(
                            Intent(
                                requireContext(), CustomerServiceActivity::class.java
                            )
                        )
                        
                        1 -> FragmentContainer.start(
                            requireContext(), RouteConstants.giftRoute()
                        )
                        
                        2 -> FragmentContainer.start(
                            requireContext(), RouteConstants.friendRequestRoute()
                        )
                        
                        3 -> startActivity(
                            Intent(
                                requireContext(), NotificationActivity::class.java
                            )
                        )
                    }
                }
            })
        
        // Four columns fit the four entries in one row; no item animator, so set() replacements
        // redraw without a change animation.
        messageBinding?.messageList?.layoutManager = GridLayoutManager(requireContext(), 4)
        messageBinding?.messageList?.itemAnimator = null
        messageBinding?.messageList?.adapter = menuAdapter
        
        val chatUserRepository = ChatUserRepository.instance
        // Customer service and notification users are force-unwrapped and throw if the repository
        // returns null; gift and friend-request users are passed as returned.
        val menuList = mutableListOf(
            chatUserRepository.getCustomerServiceUser()!!,
            chatUserRepository.getGiftUser(),
            chatUserRepository.getFriendRequestUser(),
            chatUserRepository.getNotificationUser()!!
        )
        menuAdapter?.updateList(menuList)
    }
    
    private fun initChatUserAdapter() {
        chatUserAdapter = BaseAdapter<DbChatUser>(R.layout.item_chat_user)
        chatUserAdapter?.setItemClickListener(object : BaseAdapter.OnItemClickListener<DbChatUser> {
            override fun onItemClick(v: View, d: DbChatUser, position: Int) {
                // Passes the tapped row's createTextChatUser result to TextChatActivity under the
                // key text_chat_user.
                val intent = Intent(context, TextChatActivity::class.java)
                intent.putExtra("text_chat_user", d.createTextChatUser())
                startActivity(intent)
            }
        })
        chatUserAdapter?.setItemLongClickListener(
            object : BaseAdapter.OnItemLongClickListener<DbChatUser> {
                override fun onItemLongClick(v: View, d: DbChatUser, position: Int) {
                    showChatUserMenu(d)
                }
            })
    }
    
    /**
     * Customer service info and the chat-user list load only when no restore is pending; gift
     * count and friend requests load on every refresh.
     */
    override fun refresh(page: Int, pageSize: Int) {
        super.refresh(page, pageSize)
        if (!AppPreferences.getNeedLoadChatUser()) {
            customerServiceViewModel?.fetchCustomerServiceInfo()
        }
        giftViewModel?.loadNotAcceptedCount()
        contactsViewModel?.loadFriendRequests(1, 1)
        if (!AppPreferences.getNeedLoadChatUser()) {
            chatUserViewModel?.queryChatUserList()
        } else if (!DeviceUtil.isNetworkAvailable()) {
            selectNetworkErrorState()
        }
    }
    
    override fun needsEventBus(): Boolean = true
    
    override fun isLazyLoad(): Boolean = true
    
    /**
     * Zero delay by default; list-change handlers pass 500 ms so the list can settle before
     * visible rows are read.
     */
    private fun scheduleRefreshAvailableStatus(delayMillis: Long = 0) {
        TaskUtil.delay(delayMillis) {
            // Any exception from the refresh is logged and swallowed, so the delayed task never
            // rethrows it.
            try {
                refreshAvailableStatus()
            } catch (e: Exception) {
                logError("refreshAvailableStatus failed -> ${e.message}")
            }
        }
    }
    
    @Synchronized
    private fun refreshAvailableStatus() {
        val itemCount = chatUserAdapter?.itemCount ?: 0
        if (itemCount == 0) {
            logError("refreshAvailableStatus failed -> ChatUserAdapter is empty")
            return
        }
        
        // Gives up while scrolling; the scroll listener schedules another try when the list goes
        // idle.
        if (getRecyclerView()?.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            logError("refreshAvailableStatus failed -> scrollState(${getRecyclerView()?.scrollState})")
            return
        }
        
        val layoutManager = getLayoutManager() as LinearLayoutManager?
        var startPosition = -1
        var endPosition = -1
        
        layoutManager?.let {
            startPosition = it.findFirstVisibleItemPosition()
            endPosition = it.findLastVisibleItemPosition()
        }
        
        logDebug("refreshAvailableStatus -> startPosition($startPosition) endPosition($endPosition)")
        
        // The layout manager reports -1 when no row is visible, and an absent layout manager
        // leaves both values at -1.
        if (startPosition == -1 || endPosition == -1) {
            return
        }
        
        val adapter = chatUserAdapter
        // Both visible ends must be valid adapter positions before items are read.
        if (adapter != null && startPosition < adapter.itemCount && endPosition < adapter.itemCount) {
            val updatePeers: MutableList<String> = ArrayList()
            synchronized(adapter.getItems()) {
                for (i in startPosition..endPosition) {
                    val chatUser = adapter.getItem(i)
                    // Query a user's status at most once every two minutes
                    if (System.currentTimeMillis() - (availableStatusQueryCache[chatUser.userId] ?: 0L) > 120000
                    ) {
                        updatePeers.add(chatUser.userId)
                        // The timestamp is stored when the id is queued, so a query that fails
                        // still blocks a retry for two minutes.
                        availableStatusQueryCache[chatUser.userId] = System.currentTimeMillis()
                    }
                }
            }
            
            // Queued ids go as one JSON array to userInfoViewModel.deleteAlbums with 10; nothing
            // is sent when every visible user is still fresh.
            if (updatePeers.isNotEmpty()) {
                userInfoViewModel?.deleteAlbums(
                    null, 10, JsonUtils.toJson(updatePeers)
                )
            }
        }
    }
    
    private fun scrollIfNotVisible(position: Int) {
        val layoutManager = getLayoutManager() as LinearLayoutManager?
        if (layoutManager != null) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            logDebug("scrollIfNotVisible -> position($position) firstVisibleItemPosition($firstVisibleItemPosition) lastVisibleItemPosition($lastVisibleItemPosition)")
            // If the item at position is not visible
            if (!(position in firstVisibleItemPosition..lastVisibleItemPosition)) {
                getRecyclerView()?.scrollToPosition(position)
            }
        }
    }
    
    private fun restoreBackupAndRefresh() {
        // Every callback ends in a page-1 refresh; release and reset always clear the restore
        // flag, handle clears it only on failure.
        BackupManager.startRestore(null, object : StubBase() {
            override fun handle(success: Boolean, msg: String?) {
                // On success the flag is left unchanged, so the refresh below still skips the
                // customer service and chat-user queries if it remains set.
                if (!success) {
                    AppPreferences.setNeedLoadChatUser(false)
                }
                refresh(1, getPageSize())
            }
            
            override fun release() {
                AppPreferences.setNeedLoadChatUser(false)
                refresh(1, getPageSize())
            }
            
            override fun reset() {
                AppPreferences.setNeedLoadChatUser(false)
                refresh(1, getPageSize())
            }
        })
    }
    
    private fun showChatUserMenu(user: DbChatUser) {
        // Menu order must match MessageMenuListener positions; the first entry reads unstick or
        // stick depending on the user's current state.
        val normalMenu = listOf(
            NormalMenu(
                getString(
                    if (user.isStickyOnTop()) R.string.unstick_message else R.string.message_fragment_sticky_on_top
                )
            ), NormalMenu(getString(R.string.message_fragment_delete_chat)), NormalMenu(
                getString(R.string.message_fragment_block)
            )
        )
        
        val normalMenuListener = MessageMenuListener(this@MessageFragment, user)
        DialogUtil.createNormalMenu(
            requireContext(), normalMenu, normalMenuListener
        )
    }
    
    private fun showReadAllDialog() {
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(R.string.message_fragment_read_all_messages_tip),
            getString(R.string.common_confirm),
            { _: View ->
                messageViewModel?.clearAllMessages(requireContext())
            })
    }
    
    /**
     * Confirming passes the tapped view and user to blockUser.
     */
    private fun showBlockUserDialog(user: DbChatUser) {
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(R.string.block_user_message, user.getUsername()),
            getString(R.string.common_confirm),
            { view: View -> blockUser(this@MessageFragment, user, view) })
    }
    
    /**
     * Holds the fragment and the long-pressed user so the chosen menu entry acts on that user.
     */
    private class MessageMenuListener(
        val fragment: MessageFragment, val user: DbChatUser
    ) : BaseAdapter.OnItemClickListener<NormalMenu> {
        override fun onItemClick(v: View, d: NormalMenu, position: Int) {
            when (position) {
                0 -> {
                    // Toggles the sticky flag in the repository, then scrolls to the top.
                    ChatUserRepository.instance.updateStickyOnTop(
                        user.userId, !user.isStickyOnTop()
                    )
                    fragment.getRecyclerView()?.scrollToPosition(0)
                }
                
                1 -> {
                    val viewModel = fragment.messageViewModel
                    // Deletion goes through the message view model; nothing happens if it has not
                    // been created yet.
                    viewModel?.deleteChatUser(fragment.requireContext(), user.userId)
                }
                
                2 -> fragment.showBlockUserDialog(user)
            }
        }
    }
    
    companion object {
        /**
         * Blocking calls contactsViewModel.removeFriend with the user's id; the passed view is not
         * used.
         */
        private fun blockUser(self: MessageFragment, user: DbChatUser, v: View) {
            self.contactsViewModel?.removeFriend(self.requireContext(), user.userId)
        }
    }
}

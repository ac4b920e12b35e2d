/*
 * Shows the user's friends in an indexable list, loaded from ContactsViewModel 40 at a time, and
 * keeps that list current. onViewCreated builds the adapter, then the ViewModelProvider, then both
 * observers, and then asks for page 1. The friends observer either replaces the list when it is
 * empty or appends the new page. After each non-empty page it also sends the page's user ids to
 * UserInfoViewModel, whose userList observer copies diamond and point values onto the matching
 * rows. A scroll listener pauses Fresco image requests while the list moves and asks for the next
 * page once the list settles at the bottom. Event bus FriendEvents rename or remove rows in place,
 * and the page, hasMore and loadingMore fields are shared between the scroll listener and the
 * friends observer.
 */
package me.vidu.mobile.ui.fragment.contacts

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrinix.aar.indexablelayout.IndexableLayout
import app.util.DialogUtil
import friends.FriendIndexAdapter
import app.fresco.FrescoUtil
import index.IndexAdapter
import index.IndexStyle
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.contacts.Friend
import me.vidu.mobile.bean.dialog.NormalMenu
import me.vidu.mobile.bean.event.FriendEvent
import me.vidu.mobile.bean.user.BaseUser
import me.vidu.mobile.databinding.FragmentFriendsBinding
import me.vidu.mobile.ui.activity.message.TextChatActivity
import me.vidu.mobile.ui.fragment.base.ToolbarPageStateFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.contacts.ContactsViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.screen.DensityUtil
import json.JsonUtils

/**
 * 好友列表界面
 */
class FriendFragment : ToolbarPageStateFragment() {

    /**
     * 是否为滑动中状态，避免重复 pauseRequests
     */
    private var scrolling: Boolean = false
    /**
     * True when the last page returned at least 40 friends, which is the page size, so another
     * page may exist.
     */
    private var hasMore: Boolean = false
    /**
     * Set by the scroll listener when it asks for the next page, and cleared when that page or an
     * API error arrives. While it is true, reaching the bottom again starts no new request.
     */
    private var loadingMore: Boolean = false
    private var friendsBinding: FragmentFriendsBinding? = null

    private var viewModelProvider: ViewModelProvider? = null
    private var userInfoViewModel: UserInfoViewModel? = null
    private var contactsViewModel: ContactsViewModel? = null
    private var adapter: FriendIndexAdapter<Friend>? = null
    /**
     * Number of the last page merged into the list. It goes back to 1 when a page lands in an
     * empty list and rises by one on each append, so the scroll listener asks for page + 1.
     */
    private var page = 1

    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The scrolling flag makes pauseRequests run once per gesture, not on both the
                // DRAGGING and the SETTLING transition.
                if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) && !scrolling) {
                    scrolling = true
                    FrescoUtil.pauseRequests()
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false
                    FrescoUtil.resumeRequests()

                    // canScrollVertically(1) is false once the list cannot move further down.
                    // Example: page 1 returned 40 rows, so hasMore is true, and settling at the
                    // bottom asks for page 2.
                    if (!recyclerView.canScrollVertically(1) && hasMore && !loadingMore) {
                        loadingMore = true
                        loadFriends(page + 1)
                    }
                }
            }
        }

    private fun observeContacts() {
        // Both observe functions return without observing if the provider is null, so
        // createViewModelProvider must run before them.
        val vp = viewModelProvider ?: return
        val vm = vp.get(ContactsViewModel::class.java) ?: return
        contactsViewModel = vm

        vm.apiErrorState
            .observe(viewLifecycleOwner) { apiError ->
                loadingMore = false
                if (isListEmpty()) {
                    // State 1 is shown as a network error, and any other state as an error
                    // carrying the server message.
                    if (apiError.state == 1) {
                        switchToNetworkError()
                    } else {
                        switchToOtherError(apiError.msg)
                    }
                }
            }

        vm.friends.observe(viewLifecycleOwner) { friends ->
            val sz = friends.size
            // A page shorter than 40 rows, the size loadFriends asks for, ends paging. Example: 40
            // rows sets hasMore to true, while 15 rows sets it to false.
            hasMore = sz >= 40

            if (!friends.isEmpty()) {
                val uidList = ArrayList<String>()
                for (friend in friends) {
                    // userId!! throws if any friend in the page has no id.
                    uidList.add(friend.userId!!)
                }

                // The ids go to UserInfoViewModel as a JSON array, and its userList observer
                // merges the returned values into these rows. The call is skipped while
                // userInfoViewModel is still null.
                userInfoViewModel?.deleteAlbums(null, 50, JsonUtils.toJson(uidList))
            }

            // An empty list means a first load or a retry, so the page replaces the data and page
            // is reset to 1. Otherwise the result is the next page and is appended.
            if (isListEmpty()) {
                page = 1
                if (friends.isEmpty()) {
                    switchToEmpty()
                } else {
                    showLoadingState()
                    adapter?.replaceAll(friends)
                }
            } else {
                // Example: page 1 is loaded, then page 2 arrives and is appended, so page becomes
                // 2 and the next request is for page 3.
                page++
                loadingMore = false
                if (!friends.isEmpty()) {
                    adapter?.let { adapter ->
                        adapter.datas?.addAll(friends)
                        adapter.notifyDataChanged()
                    }
                }
            }
        }
    }

    private fun observeUserInfo() {
        val vp = viewModelProvider ?: return
        val vm = vp.get(UserInfoViewModel::class.java) ?: return
        userInfoViewModel = vm

        vm.userList.observe(viewLifecycleOwner) { friends ->
            if (!friends.isNullOrEmpty()) {
                // For each returned user, only the first row with the same userId receives its
                // diamond and unconvertiblePoint values. Users with no matching row are ignored,
                // and the adapter is refreshed once after all users are merged.
                for (friend in friends) {
                    adapter?.let { adapter ->
                        adapter.datas?.let { datas ->
                            for (f in datas) {
                                if (friend.userId == f.userId) {
                                    f.diamond = friend.diamond
                                    f.unconvertiblePoint = friend.unconvertiblePoint
                                    break
                                }
                            }
                        }
                    }
                }

                adapter?.notifyDataChanged()
            }
        }
    }

    private fun createViewModelProvider() {
        // The provider is scoped to this fragment, so both view models are held by the fragment
        // rather than by its view.
        viewModelProvider = ViewModelProvider(this)
    }

    private fun setupList() {
        adapter = FriendIndexAdapter(
            requireContext(),
            R.layout.item_friend_list,
            R.layout.item_index_footer
        )
        // Tapping a row opens TextChatActivity for that friend. A long press opens the
        // delete/block menu and returns true, so the press is consumed.
        adapter!!.setOnItemClickListener(object : IndexAdapter.OnItemClickListener<Friend> {
            override fun onItemClick(view: View, i: Int, i1: Int, friend: Friend) {
                val intent = Intent(requireContext(), TextChatActivity::class.java)
                intent.putExtra("text_chat_user", friend.createTextChatUser())
                startActivity(intent)
            }
        })
        adapter!!.setOnItemLongClickListener(object : IndexAdapter.OnItemLongClickListener<Friend> {
            override fun onItemLongClick(view: View?, i: Int, i1: Int, friend: Friend): Boolean {
                showFriendMenu(friend)
                return true
            }
        })

        // Styling and the scroll hooks only apply when the binding has its list; the adapter is
        // created either way.
        val indexableLayout: IndexableLayout? = friendsBinding?.list

        indexableLayout?.let {
            val indexStyle = IndexStyle()
            // Header height and paddings are converted from dp/sp into pixels for the current
            // screen.
            indexStyle.titleHeight = DensityUtil.dpToPx(24f)
            indexStyle.setTitle(getString(R.string.txt_friend_list_tip_header))
            indexStyle.paddingStart = DensityUtil.spToPx(10f)
            indexStyle.paddingEnd = DensityUtil.spToPx(7f)
            indexStyle.backgroundColor =
                ContextCompat.getColor(requireContext(), R.color.grey_4)
            indexStyle.textColor = ContextCompat.getColor(requireContext(), R.color.grey_16)
            it.c(indexStyle)

            it.setLayoutManager(LinearLayoutManager(requireContext()))
            it.setAdapter(adapter!!)
            it.setStickyEnable(false)
            it.setOverlayStyleCenter()

            // This listener is removed again in onDestroyLifecycle.
            it.recyclerView?.addOnScrollListener(scrollListener)
            it.recyclerView?.addItemDecoration(
                RVDecoration
                    .create(
                        requireContext(),
                        RVDecoration.Orientation.HORIZONTAL,
                        DensityUtil.dpToPx(16f)
                    )
            )
        }
    }

    /**
     * Uses adapter!!, so it may only run after setupList. onViewCreated calls setupList before any
     * observer is registered.
     */
    private fun isListEmpty() = adapter!!.datas.isNullOrEmpty()

    private fun loadFriends(page: Int) {
        // Every page is requested with size 40, the same threshold the friends observer uses to
        // set hasMore.
        contactsViewModel?.loadFriends(page, 40)
    }

    private fun showBlockDialog(friend: Friend) {
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(R.string.toast_block_friend, friend.username),
            getString(R.string.common_confirm),
            {
                // Confirming calls removeFriend with the friend's id. This dialog does not change
                // the list itself; rows are removed in receiveFriendEvent.
                contactsViewModel?.removeFriend(requireContext(), friend.userId!!)
            }
        )
    }

    private fun showDeleteDialog(friend: Friend) {
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(R.string.toast_delete_friend, friend.username),
            getString(R.string.common_confirm),
            {
                contactsViewModel?.deleteFriend(
                    requireContext(), friend.userId!!
                )
            }
        )
    }

    private fun showFriendMenu(friend: Friend) {
        DialogUtil.createNormalMenu(
            requireContext(),
            listOf(
                NormalMenu(getString(R.string.txt_delete_friend)),
                NormalMenu(getString(R.string.message_fragment_block))
            ),
            object : BaseAdapter.OnItemClickListener<NormalMenu> {
                override fun onItemClick(v: View, d: NormalMenu, position: Int) {
                    // Positions follow the order of the menu list: 0 is delete and 1 is block.
                    when (position) {
                        0 -> {
                            showDeleteDialog(friend)
                        }

                        1 -> {
                            showBlockDialog(friend)
                        }
                    }
                }
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_friends
    }

    override fun getEmptyIconRes() = R.drawable.ic_home_friend_empty

    override fun getEmptyText() = getString(R.string.friend_fragment_empty)

    /**
     * A retry restarts from page 1. The error screen is only shown while the list is empty, so the
     * result replaces the list.
     */
    override fun onRetry() {
        loadFriends(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitleRes(R.string.txt_friend_list)

        friendsBinding = getBinding() as FragmentFriendsBinding

        // Order matters here: setupList creates the adapter that isListEmpty needs, the provider
        // must exist before the observe functions, and the observers are registered before the
        // first request.
        setupList()
        createViewModelProvider()
        observeContacts()
        observeUserInfo()

        loadFriends(1)
    }

    /**
     * 接收到事件总线好友 Event
     * 更新好友昵称，或移除好友
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFriendEvent(friendEvent: FriendEvent) {
        logInfo("receive FriendEvent -> $friendEvent")
        // Action 1 renames a friend using the String in extra, actions 4 and 5 remove the friend,
        // and any other action is ignored.
        when (friendEvent.action) {
            1 -> {
                adapter?.let { adapter ->
                    adapter.datas?.let { friends ->
                        synchronized(friends) {
                            val friend: BaseUser? = friends.firstOrNull { friend ->
                                friend.userId == friendEvent.uid
                            }

                            if (friend != null) {
                                friend.username = friendEvent.extra as String
                            }
                        }
                    }

                    adapter.notifyDataChanged()
                }
            }

            4, 5 -> {
                adapter?.let { adapter ->
                    adapter.datas?.let { friends ->
                        friends.removeAll { friend ->
                            friend.userId == friendEvent.uid
                        }
                    }

                    adapter.notifyDataChanged()

                    val friends = adapter.datas
                    if (friends.isNullOrEmpty()) {
                        switchToEmpty()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()

        // Unregisters the scroll listener added in setupList and stops the subscriptions of both
        // view models.
        friendsBinding?.list?.recyclerView?.removeOnScrollListener(scrollListener)

        contactsViewModel?.clearSubscriptions()
        userInfoViewModel?.clearSubscriptions()
    }

    override fun needsEventBus() = true

    override fun getLogTag() = "FriendFragment"

    companion object
}

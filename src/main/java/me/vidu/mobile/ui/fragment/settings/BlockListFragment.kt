/*
 * Shows a paged, refreshable list of blocked users and lets each one be unblocked. Paging calls
 * from the base class go to ContactsViewModel.loadBlockedUsers, and its LiveData feeds pages or
 * errors back into loadList. Unblocking only sends a request. The row is removed when unblockedUid
 * later emits that user's id.
 */
package me.vidu.mobile.ui.fragment.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.screen.DensityUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.settings.BlockListAdapter
import me.vidu.mobile.bean.settings.BlockedUser
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.contacts.ContactsViewModel

class BlockListFragment: ToolbarRefreshFragment<BlockedUser>() {
    private var contactsViewModel: ContactsViewModel? = null

    private fun initContactsViewModel() {
        contactsViewModel = ViewModelProvider(this).get(ContactsViewModel::class.java).also { viewModel ->
            viewModel.apiErrorState.observe(viewLifecycleOwner) {
                // There are no items on error. The second argument is whether the error state
                // equals 1, and the third is the message.
                loadList(null, it.state == 1, it.msg)
            }
            viewModel.blockedUsers.observe(viewLifecycleOwner) {
                loadList(it)
            }
            viewModel.unblockedUid.observe(viewLifecycleOwner) { uid ->
                var index = -1
                // Finds the first row whose userId matches, while holding the list's own lock. The
                // index stays -1 if no row matches, so nothing is removed.
                getItems()?.let { list ->
                    synchronized(list) {
                        index = list.indexOfFirst { uid == it.userId }
                    }
                }
                if (index != -1) {
                    removeItemAt(index)
                }
            }
        }
    }

    override fun loadMore(pageNumber: Int, pageSize: Int) {
        super.loadMore(pageNumber, pageSize)
        // The base bookkeeping runs first, then the same page number and size are requested from
        // the view model.
        contactsViewModel?.loadBlockedUsers(pageNumber, pageSize)
    }

    override fun refresh(pageNumber: Int, pageSize: Int) {
        super.refresh(pageNumber, pageSize)
        contactsViewModel?.loadBlockedUsers(pageNumber, pageSize)
    }

    override fun setupRecyclerView() {
        setAdapter(BlockListAdapter().apply {
            setItemClickListener(object : BaseAdapter.OnItemClickListener<BlockedUser> {
                override fun onItemClick(view: View, item: BlockedUser, position: Int) {
                    // A tap on the row opens the user's detail page. The adapter's separate
                    // clickListener below handles unblocking.
                    UserDetailActivity.start(requireContext(), item.userId!!)
                }

            })
            clickListener = (object: BlockListAdapter.ItemClickListener {
                override fun onItemClick(item: BlockedUser, position: Int) {
                    // The row is not removed here. Removal waits for unblockedUid.
                    contactsViewModel?.unblockFriend(requireContext(), item.userId!!)
                }
            })
        })
        setItemDecoration(
            RVDecoration.Factory.create(
                requireContext(),
                RVDecoration.Orientation.HORIZONTAL,
                DensityUtil.dpToPx(16f)
            )
        )
        // The adapter and the decoration are set before the base setup, so it finds both in place.
        super.setupRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers and contactsViewModel are set up before the base onViewCreated, so they
        // already exist if it calls refresh or loadMore.
        initContactsViewModel()
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.fragment_block_list)
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        contactsViewModel?.clearSubscriptions()
    }

    override fun getLogTag(): String {
        return "BlockListFragment"
    }
}

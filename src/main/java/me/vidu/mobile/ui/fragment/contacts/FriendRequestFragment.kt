/*
 * Lists incoming friend requests, with paging and pull-to-refresh handled by
 * ToolbarRefreshFragment; this class supplies the data calls, the adapter and the handling of
 * results. refresh and loadMore forward their page number and size to
 * ContactsViewModel.loadFriendRequests, and the results or API errors come back through LiveData
 * into loadList. Accepting or rejecting a request sends that decision with the request's applyId.
 * When the view model reports a handled id, the matching row is removed.
 */
package me.vidu.mobile.ui.fragment.contacts

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.contacts.FriendRequestAdapter
import me.vidu.mobile.bean.contacts.FriendRequest
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.contacts.ContactsViewModel
import app.screen.DensityUtil

/**
 * 好友请求列表界面
 */
class FriendRequestFragment : ToolbarRefreshFragment<FriendRequest>() {

    /**
     * Assigned in observeContacts, and loads are skipped while it is null.
     */
    private var contactsViewModel: ContactsViewModel? = null

    private fun observeContacts() {
        val vp = ViewModelProvider(this)
        val vm = vp.get(ContactsViewModel::class.java)
        contactsViewModel = vm

        // On an error, loadList gets no data, a flag that is true for state 1, and the server
        // message.
        vm.apiErrorState.observe(viewLifecycleOwner) { apiError ->
            loadList(
                null,
                apiError.state == 1,
                apiError.msg
            )
        }
        vm.friendRequests.observe(viewLifecycleOwner) { list ->
            loadList(list)
        }
        // The reported value is matched against applyId, and the search holds the list's lock.
        // index stays -1, so nothing is removed, when the list is null or holds no such request.
        vm.handledRequestUid.observe(viewLifecycleOwner) { applyId ->
            val data = getItems()
            var index = -1
            if (data != null) {
                synchronized(data) {
                    index =
                        data.indexOfFirst { item -> item.applyId == applyId }
                }
            }
            if (index != -1) {
                removeItemAt(index)
            }
        }
    }

    override fun loadMore(
        pageNumber: Int,
        pageSize: Int
    ) {
        super.loadMore(pageNumber, pageSize)
        // The base class handles the load first, and then the request is sent.
        contactsViewModel?.loadFriendRequests(pageNumber, pageSize)
    }

    override fun refresh(
        pageNumber: Int,
        pageSize: Int
    ) {
        super.refresh(pageNumber, pageSize)
        contactsViewModel?.loadFriendRequests(pageNumber, pageSize)
    }

    override fun setupRecyclerView() {
        val adapter = FriendRequestAdapter()
        adapter.listener = (object : FriendRequestAdapter.FriendRequestListener {
            override fun onAccept(request: FriendRequest, position: Int) {
                // Accept and reject differ only in the status string sent with the request's
                // applyId. applyId!! throws if the id is missing.
                contactsViewModel?.handleFriendRequest(
                    requireContext(),
                    request.applyId!!,
                    "approved"
                )
            }

            override fun onReject(request: FriendRequest, position: Int) {
                contactsViewModel?.handleFriendRequest(
                    requireContext(),
                    request.applyId!!,
                    "rejected"
                )
            }
        })
        adapter.setItemClickListener(object : BaseAdapter.OnItemClickListener<FriendRequest> {
            override fun onItemClick(v: View, d: FriendRequest, position: Int) {
                // Tapping a row opens the requester's profile by id, not by applyId.
                UserDetailActivity.start(
                    requireContext(),
                    d.id!!
                )
            }
        })
        // The adapter and the divider are handed over before the base setup runs.
        setAdapter(adapter)
        setItemDecoration(
            RVDecoration.create(
                requireContext(),
                RVDecoration.Orientation.HORIZONTAL,
                DensityUtil.dpToPx(16f)
            )
        )
        super.setupRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // observeContacts runs before super.onViewCreated, so contactsViewModel is already set
        // during the base class's work there. A refresh called while it is null would send no
        // request.
        observeContacts()
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.txt_new_friends)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Stops the view model's subscriptions when the lifecycle ends.
        contactsViewModel?.clearSubscriptions()
    }

    override fun getLogTag() = "FriendRequestFragment"

    companion object
}

/*
 * Shows a paged list of Fans for one user, loading each page through ContactsViewModel and feeding
 * results and errors into the base class's loadList. onViewCreated reads the user id first, then
 * attaches the view model observers, and only then runs the base view setup. Follow-status events
 * from the view model change the status of the matching item in place. Both row actions depend on
 * whether the list belongs to the signed-in account.
 */
package me.vidu.mobile.ui.fragment.contacts

import app.account.AccountManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.contacts.FansAdapter
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.contacts.Fans
import me.vidu.mobile.bean.contacts.FollowStatus
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.viewmodel.contacts.ContactsViewModel

class FansFragment : ToolbarRefreshFragment<Fans>() {
    /**
     * Set in initViewModel and null before that, so a page request made earlier is skipped by the
     * safe call.
     */
    private var viewModel: ContactsViewModel? = null

    /**
     * 用戸ID
     */
    private var userId: String? = null

    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[ContactsViewModel::class.java]
        viewModel?.apply {
            apiErrorState.observe(viewLifecycleOwner, ::onErrorState)
            fans.observe(viewLifecycleOwner, ::onFansLoaded)
            followStatus.observe(viewLifecycleOwner, ::onFollowStatusChanged)
        }
    }

    private fun onErrorState(state: ApiErrorState) {
        // Sends no items; the second argument is true only when state.state is 1, and the message
        // is passed along as is.
        loadList(null, state.state == 1, state.msg)
    }

    private fun onFansLoaded(list: List<Fans>?) {
        loadList(list)
    }

    private fun onFollowStatusChanged(status: FollowStatus) {
        // Holds the list's lock while scanning, which only keeps out other code that locks the
        // same list.
        getItems()?.let { list ->
            synchronized(list) {
                for (fans in list) {
                    // Only the first item whose userId equals status.uid is changed; the loop
                    // stops after it.
                    if (fans.userId != status.uid) {
                        continue
                    }
                    // on the own fans list a status of 10 is stored as 20
                    fans.status = if (isSelfUser() && status.status == 10) 20 else status.status
                    break
                }
            }
        }
    }

    /**
     * Also counts as self when both ids are null.
     */
    private fun isSelfUser() = userId == AccountManager.userId

    private fun initUserId(savedInstanceState: Bundle?) {
        // The argument wins; saved state is read only when the argument has no id.
        userId = arguments?.getString("user_id")
        if (userId == null && savedInstanceState != null) {
            userId = savedInstanceState.getString("user_id")
        }
    }

    override fun loadMore(page: Int, pageSize: Int) {
        super.loadMore(page, pageSize)
        // userId is passed even when it is null.
        viewModel?.loadFans(userId, page, pageSize)
    }

    override fun refresh(page: Int, pageSize: Int) {
        super.refresh(page, pageSize)
        viewModel?.loadFans(userId, page, pageSize)
    }

    override fun getEmptyText() = getString(R.string.contacts_fans_empty)

    override fun setupRecyclerView() {
        val adapter = FansAdapter()
        adapter.listener = (object : FansAdapter.ItemClickListener {
            override fun onItemClick(item: Fans) {
                // Sends code 10 on the own list and 30 on any other user's list; the item must
                // have a userId or this throws.
                viewModel?.toggleFollow(
                    requireContext(),
                    if (isSelfUser()) 10 else 30,
                    item.userId!!
                )
            }
        })
        adapter.setItemClickListener(object : BaseAdapter.OnItemClickListener<Fans> {
            override fun onItemClick(view: View, item: Fans, position: Int) {
                // On another user's list a row tap does nothing.
                if (isSelfUser()) {
                    UserDetailActivity.start(requireContext(), item.userId!!)
                }
            }
        })
        // The adapter and both listeners are in place before the base setup runs.
        setAdapter(adapter)
        super.setupRecyclerView()
    }

    override fun getStateLayoutId() = R.layout.state_contacts_fans_layout

    override fun getLogTag() = "FansFragment"

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null or empty id is not saved, so a restore without arguments leaves userId null.
        if (!userId.isNullOrEmpty()) {
            outState.putString("user_id", userId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The id is set before the observers and the base setup, so any page request made during
        // setup already has it.
        initUserId(savedInstanceState)
        initViewModel()
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.contacts_fans)
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Drops the view model's subscriptions when the lifecycle ends.
        viewModel?.clearSubscriptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}

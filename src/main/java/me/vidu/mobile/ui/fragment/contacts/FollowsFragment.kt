/*
 * Shows a paged list of Follows for one user, using the same ContactsViewModel flow as the fans
 * list. Pages and errors go into the base class's loadList. Follow-status events overwrite the
 * status of the matching item. The row button calls toggleFollow with a code that depends on
 * whether the list is the signed-in account's. A row tap always opens the user detail screen, and
 * the back action goes to the profile route.
 */
package me.vidu.mobile.ui.fragment.contacts

import app.account.AccountManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.contacts.FollowsAdapter
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.contacts.FollowStatus
import me.vidu.mobile.bean.contacts.Follows
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.viewmodel.contacts.ContactsViewModel
import route.RouteConstants

/**
 * 関注
 */
class FollowsFragment : ToolbarRefreshFragment<Follows>() {
    /**
     * Null until initViewModel runs in onViewCreated; page requests made before then are skipped.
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
            follows.observe(viewLifecycleOwner, ::onFollowsLoaded)
            followStatus.observe(viewLifecycleOwner, ::onFollowStatusChanged)
        }
    }

    private fun onErrorState(state: ApiErrorState) {
        // Passes no items; the second argument is true only when state.state equals 1.
        loadList(null, state.state == 1, state.msg)
    }

    private fun onFollowsLoaded(list: List<Follows>?) {
        loadList(list)
    }

    private fun onFollowStatusChanged(status: FollowStatus) {
        // Locks the list while scanning; this only excludes code that locks the same list.
        getItems()?.let { list ->
            synchronized(list) {
                for (follows in list) {
                    if (follows.userId != status.uid) {
                        continue
                    }
                    // The status is copied unchanged, with no own-list remapping, and only the
                    // first matching userId is updated.
                    follows.status = status.status
                    break
                }
            }
        }
    }

    /**
     * Two null ids also count as a match.
     */
    private fun isSelfUser() = userId == AccountManager.userId

    private fun initUserId(savedInstanceState: Bundle?) {
        // Saved state is consulted only when the arguments carry no id.
        userId = arguments?.getString("user_id")
        if (userId == null && savedInstanceState != null) {
            userId = savedInstanceState.getString("user_id")
        }
    }

    override fun loadMore(page: Int, pageSize: Int) {
        super.loadMore(page, pageSize)
        // userId must be set by now; a null id throws here before any request is made.
        viewModel?.loadFollows(userId!!, page, pageSize)
    }

    override fun refresh(page: Int, pageSize: Int) {
        super.refresh(page, pageSize)
        viewModel?.loadFollows(userId!!, page, pageSize)
    }

    override fun getEmptyText() = getString(R.string.contacts_follows_empty)

    override fun setupRecyclerView() {
        val adapter = FollowsAdapter()
        adapter.listener = (object : FollowsAdapter.ItemClickListener {
            override fun onItemClick(item: Follows) {
                viewModel?.toggleFollow(
                    requireContext(),
                    if (isSelfUser()) 20 else 40,
                    item.userId!!
                )
            }
        })
        adapter.setItemClickListener(object : BaseAdapter.OnItemClickListener<Follows> {
            override fun onItemClick(view: View, follows: Follows, position: Int) {
                // Opens details for any row, whoever owns the list.
                UserDetailActivity.start(requireContext(), follows.userId!!)
            }
        })
        // The adapter and its listeners are ready before the base setup runs.
        setAdapter(adapter)
        super.setupRecyclerView()
    }

    override fun getStateLayoutId() = R.layout.state_contacts_follows_layout

    override fun getLogTag() = "FollowsFragment"

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!userId.isNullOrEmpty()) {
            // Null or empty ids are not saved, so a restore without arguments leaves userId null
            // and later page loads throw.
            outState.putString("user_id", userId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The id and observers must be ready before the base setup, because page loads use
        // userId!!.
        initUserId(savedInstanceState)
        initViewModel()
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.contacts_follows)
        // Back does not pop this screen; it starts the profile index route through
        // FragmentContainer.
        setLeftAction(R.drawable.title_bar_back_icon, object : ViewClickListener() {
            override fun onClick(v: View) {
                FragmentContainer.start(requireContext(), RouteConstants.PROFILE_INDEX)
            }
        })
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

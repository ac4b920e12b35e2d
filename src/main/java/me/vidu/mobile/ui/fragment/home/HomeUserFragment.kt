/*
 * Shows a paged list of users for one index type, with a row of filter groups and an optional
 * banner at the top of the list. When the fragment first becomes visible it creates the view
 * models and loads the filter groups. The filter result selects a default child in each group and
 * starts a refresh. Each user page then goes through addUsers, which removes duplicates on
 * load-more and inserts the banner and filter rows on refresh. Once the in-list filter row scrolls
 * away, a header copy of the filters is shown. Both copies edit the same filter objects, and any
 * change reloads page 1.
 */
package me.vidu.mobile.ui.fragment.home

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.permission.PermissionResultListener
import app.settings.PermissionType
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.StopWatch
import app.util.ViewUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.home.HomeFilterAdapter
import me.vidu.mobile.adapter.home.HomeUserAdapter
import me.vidu.mobile.bean.banner.Banner
import me.vidu.mobile.bean.dialog.NormalMenu
import me.vidu.mobile.bean.user.HomeFilter
import me.vidu.mobile.bean.user.HomeFilterIndexChildList
import me.vidu.mobile.bean.user.HomeFilterResult
import me.vidu.mobile.bean.user.HomeUser
import me.vidu.mobile.bean.user.UserList
import me.vidu.mobile.databinding.FragmentHomeUserBinding
import me.vidu.mobile.ui.activity.message.TextChatActivity
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.fragment.base.RefreshFragment
import me.vidu.mobile.viewmodel.chat.CallViewModel
import me.vidu.mobile.viewmodel.user.UserViewModel
import app.screen.DensityUtil
import json.JsonUtils

class HomeUserFragment : RefreshFragment<HomeUser>() {

    companion object {

        /**
         * Written into the saved-state bundle; onCreate reads the same string from the fragment
         * arguments, not from saved state.
         */
        private const val KEY_INDEX_TYPE = "index_type"

        /**
         * Request code passed with the call permissions asked for before starting a call.
         */
        private const val REQUEST_CALL_PERMISSIONS = 2004

    }

    private var viewModelProvider: ViewModelProvider? = null

    private var binding: FragmentHomeUserBinding? = null

    private var userViewModel: UserViewModel? = null

    private var callViewModel: CallViewModel? = null

    private var indexType: String? = null

    private var homeUserAdapter: HomeUserAdapter? = null

    /**
     * Set on each refresh. When true, the banner row sits at position 0 and pushes the filter row
     * to position 1, so it shifts the scroll threshold and the index of the filter row that gets
     * notified.
     */
    private var hasBanner = false

    /**
     * Stamped by loadUsers only; loadMore leaves it unchanged, so paging does not delay the
     * five-minute auto refresh in onResume.
     */
    private var lastRefreshTime = 0L

    /**
     * Makes the first onResume a no-op, so auto refresh only happens when the fragment comes back
     * to the foreground.
     */
    private var resumed = false

    // Filter related fields
    private var filterList: List<HomeFilterIndexChildList>? = null
    /**
     * Stays null until the view stub is inflated, which happens the first time the list scrolls
     * past its filter row.
     */
    private var headerRecyclerView: RecyclerView? = null
    /**
     * Set whenever the header is shown or hidden; the scroll listener clears it at idle and
     * redraws the in-list filter row.
     */
    private var headerNeedsRefresh = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_user
    }

    override fun getLogTag(): String {
        return "HomeUserFragment"
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun shouldLoadOnStart(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "hot" when the argument is missing or empty, so the later indexType!!
        // calls always have a value.
        indexType = arguments?.getString("index_type")

        if (indexType.isNullOrEmpty()) {
            indexType = "hot"
        }
    }

    override fun onResume() {
        super.onResume()
        if (!resumed) {
            resumed = true
        } else if ((System.currentTimeMillis() - lastRefreshTime) > 5 * 60 * 1000
            && AccountManager.isLoggedIn
            && DeviceUtil.isNetworkAvailable()
        ) {
            logError("auto refresh anchor list, last refresh time " + lastRefreshTime
                    + ", current refresh time " + System.currentTimeMillis())
            if (filterList == null) {
                userViewModel?.loadHomeFilters(indexType!!)
            } else {
                loadUsers(requireContext(), 1, getPageSize())
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!indexType.isNullOrEmpty()) {
            outState.putString(KEY_INDEX_TYPE, indexType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = getBinding() as FragmentHomeUserBinding
        // Page size is set here, before lazy loading starts, so the first refresh already asks for
        // 40 items.
        setPageSize(40)
    }

    override fun onFirstUserVisible() {
        // View models are created only on first visibility. Until then userViewModel is null, and
        // every ?. call on it (onResume, onRetry, paging) does nothing.
        super.onFirstUserVisible()
        initViewModelProvider()
        initUserViewModel()
        initCallViewModel()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        userViewModel?.clearSubscriptions()
    }

    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    private fun initUserViewModel() {
        userViewModel = viewModelProvider?.get(UserViewModel::class.java)
        userViewModel?.apiErrorState?.observe(viewLifecycleOwner) { state ->
            loadList(null, state.state == 1, state.msg)
        }
        // Every page result, whether refresh or load-more, goes through addUsers with the filter
        // list held at that moment.
        userViewModel?.userList?.observe(viewLifecycleOwner) { list: UserList ->
            addUsers(
                list.userPage?.list?.toMutableList(), list.bannerList, filterList
            )
        }

        // Observe filter loading result, then refresh user list
        userViewModel?.filterResult?.observe(viewLifecycleOwner) { result: HomeFilterResult ->
            filterList = result.indexTypeList?.get(0)?.filterList
            filterList?.forEach {
                it.indexChildList?.get(0)?.selected = true
            }
            refresh(1, getPageSize())
        }

        // Users are not requested here: since shouldLoadOnStart is false, the first user query
        // comes from the filter observer above.
        userViewModel?.loadHomeFilters(indexType!!)
    }

    private fun initCallViewModel() {
        callViewModel = viewModelProvider?.get(CallViewModel::class.java)
    }

    override fun setupRecyclerView() {
        homeUserAdapter = HomeUserAdapter().apply {
            listener = object : HomeUserAdapter.Listener {

                override fun onFilterClick(filter: HomeFilterIndexChildList) {
                    showFilterMenu(filter)
                }

                override fun onAvatarClick(user: HomeUser) {
                    UserDetailActivity.start(requireContext(), user.userId!!)
                }

                override fun onFollowClick(user: HomeUser) {
                    // Calls start only after the permissions are granted; a denial is ignored.
                    requestPermissions(PermissionType.callPermissions(),
                        REQUEST_CALL_PERMISSIONS,
                        object : PermissionResultListener {
                            override fun onGranted(permissions: List<String>) {
                                callViewModel?.startCall(requireContext(), user.userId!!)
                            }

                            override fun onDenied(permissions: List<String>) {
                            }

                        })
                }

                override fun onItemClick(user: HomeUser) {
                    val intent = Intent(context, TextChatActivity::class.java)
                    intent.putExtra("text_chat_user", user.createTextChatUser())
                    startActivity(intent)
                }
            }
            // The adapter receives the fragment's own lifecycle rather than the view lifecycle.
            lifecycle = this@HomeUserFragment.lifecycle
        }
        setAdapter(homeUserAdapter)
        super.setupRecyclerView()

        // Detect scroll position to toggle header filter visibility
        getRecyclerView()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The filter row is item 0, or item 1 when there is a banner. If the banner is
                // present and the first fully visible item is 1, the header stays hidden; at 2 it
                // is shown. This runs on every scroll event, so both calls return early when there
                // is nothing to change.
                val lm = getLayoutManager()
                if (lm is LinearLayoutManager) {
                    val firstVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition()
                    if (firstVisibleItemPosition < if (hasBanner) 2 else 1) {
                        hideHeaderFilter()
                    } else {
                        inflateHeaderFilter()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When scrolling stops, if there are pending filter changes, update UI
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (headerNeedsRefresh) {
                        headerNeedsRefresh = false
                        // Redraws the in-list filter row so it picks up the background that
                        // updateFilterSelection set on the shared filter objects.
                        homeUserAdapter?.notifyItemChanged(if (hasBanner) 1 else 0)
                    }
                }
            }
        })
    }

    override fun onRetry() {
        // Same branching as the auto refresh: filters are reloaded first if they never arrived.
        if (filterList == null) {
            userViewModel?.loadHomeFilters(indexType!!)
        } else {
            refresh(1, getPageSize())
        }
    }

    override fun refresh(page: Int, pageSize: Int) {
        super.refresh(page, pageSize)
        // Passes a null context. Only onResume and filter changes pass a context when they go
        // through loadUsers.
        loadUsers(null, page, pageSize)
    }

    override fun loadMore(page: Int, pageSize: Int) {
        super.loadMore(page, pageSize)
        // Bypasses loadUsers, so the page counter is not reset and lastRefreshTime stays as it
        // was.
        userViewModel?.queryUserList(null, indexType!!, getSelectedFilters(), page, pageSize)
    }

    private fun loadUsers(context: Context?, page: Int, pageSize: Int) {
        // Each reload starts again from the first page counter and sends the currently selected
        // filters as JSON.
        resetPageNumber()
        lastRefreshTime = System.currentTimeMillis()
        userViewModel?.queryUserList(context, indexType!!, getSelectedFilters(), page, pageSize)
    }

    /**
     * A null list is dropped without touching the adapter. Duplicate removal runs only on
     * load-more into a non-empty list. For example, with existing ids 1, 2, 3 and incoming 3, 4,
     * id 3 is removed, duplicateCount is 1, and only 4 is appended.
     */
    private fun addUsers(list: MutableList<HomeUser>?, bannerList: List<Banner>?, filters: List<HomeFilterIndexChildList>?) {
        if (list == null) {
            return
        }
        if (!isRefreshing() && !isEmpty2() && !list.isEmpty()) {
            val stopWatch = StopWatch().start()
            try {
                var duplicateCount = 0
                val iterator: MutableIterator<HomeUser> = list.iterator()
                while (iterator.hasNext()) {
                    val user = iterator.next()
                    getItems()?.let {
                        // Locks the adapter's item list while scanning it, so the list is not read
                        // while another holder of the same lock changes it.
                        synchronized (it) {
                            for (item in it) {
                                if (user.userId == item.userId) {
                                    duplicateCount++
                                    iterator.remove()
                                    break
                                }
                            }
                        }
                    }
                }
                logInfo("check duplicate users took " + stopWatch.elapsedMillis + "ms, find "
                        + duplicateCount + " duplicate users")
            } catch (e: Exception) {
                logError("checkUserListDuplicate failed -> " + e.message)
            }
        }
        // insert filter and banner
        if (isRefreshing() && !filters.isNullOrEmpty()) {
            val user = HomeUser()
            user.filterList = filters
            list.add(0, user)
        }
        // Reset on every refresh, so a page without banners clears a banner flag left by an
        // earlier refresh.
        if (isRefreshing()) hasBanner = !bannerList.isNullOrEmpty()
        if (isRefreshing() && !bannerList.isNullOrEmpty()) {
            hasBanner = true
            // Only insert banner if there is no existing user with a banner
            if (list.none { it.bannerList != null }) {
                val user = HomeUser()
                user.bannerList = (bannerList)
                list.add(0, user)
            }
        }
        // The flag is set on every row, including the banner and filter rows.
        for (user in list) {
            user.applyVipTheme = true
        }
        loadList(list)

        // Entries without banner and filter are real users
        val hasUser = list.any { it.bannerList == null && it.filterList == null }
        // A refresh that returns only banner or filter rows, or no rows at all, shows the empty
        // state and stops paging.
        if (isRefreshing() && !hasUser) {
            selectEmptyState()
            setLoadMoreEnabled(false)
        }
    }

    private fun showFilterMenu(filter: HomeFilterIndexChildList) {
        val menuList = mutableListOf<NormalMenu>()
        // Menu positions map one-to-one to indexChildList, which the click handler relies on to
        // look up the chosen child.
        filter.indexChildList?.forEach {
            menuList.add(NormalMenu(it.name!!))
        }
        DialogUtil.createNormalMenu(requireContext(),
            menuList,
            object : BaseAdapter.OnItemClickListener<NormalMenu> {
                override fun onItemClick(itemView: View, item: NormalMenu, position: Int) {
                    val selectedFilter = filter.indexChildList!![position]

                    // Do nothing if nothing changed
                    if (selectedFilter.selected) {
                        return
                    }
                    var notifyFilterItemIndex = -1
                    // Finds the group whose type matches the chosen child and marks exactly one
                    // child selected by value. If no group matches, the index stays -1 and no
                    // header item is matched.
                    filterList?.let { filterList ->
                        val count = filterList.size
                        for (i in 0..<count) {
                            val filter = filterList[i]
                            if (selectedFilter.type == filter.type) {
                                notifyFilterItemIndex = i
                                filter.indexChildList!!.forEach {
                                    it.selected = it.value == selectedFilter.value
                                }
                                break
                            }
                        }
                    }

                    // notify filter item changed
                    headerRecyclerView?.adapter?.notifyItemChanged(notifyFilterItemIndex)

                    // notify current position filter item changed
                    homeUserAdapter?.notifyItemChanged(if (hasBanner) 1 else 0)

                    loadUsers(requireContext(), 1, getPageSize())
                }
            })
    }

    /**
     * Returns "" when filters were never loaded or nothing is selected; otherwise it returns a
     * JSON array of every selected child across all groups.
     */
    private fun getSelectedFilters(): String {
        val selectedValues = mutableListOf<HomeFilter>()

        filterList?.forEach { item ->
            item.indexChildList!!.forEach { filter ->
                if (filter.selected) {
                    selectedValues.add(filter)
                }
            }
        }
        return if (selectedValues.isEmpty()) "" else JsonUtils.toJson(selectedValues)
    }

    // Header filter handling
    private fun setupHeaderRecyclerView() {
        headerRecyclerView?.apply {
            val spaceLeft = DensityUtil.dpToPx(16f)
            val space = DensityUtil.dpToPx(11f)
            // Gives the first chip 16dp on its leading edge and every chip 11dp on its trailing
            // edge, swapping left and right in RTL layouts.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.set(if (ViewUtil.isRtl()) space else spaceLeft, 0, if (ViewUtil.isRtl()) spaceLeft else space, 0)
                    } else {
                        outRect.set(if (ViewUtil.isRtl()) space else 0, 0, if (ViewUtil.isRtl()) 0 else space, 0)
                    }
                }
            })
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = HomeFilterAdapter().apply {
                listener = object : HomeFilterAdapter.OnFilterSelectedListener {
                    override fun onFilterSelected(item: HomeFilterIndexChildList) {
                        showFilterMenu(item)
                    }

                }
                // Filled once at setup; later selection changes reach it through the shared
                // element objects and the notify calls.
                updateList(filterList?.toMutableList())
            }
        }
    }

    /**
     * The first call inflates the stub and sets up the list. Later calls only unhide a gone
     * parent. The green background and the deferred row refresh are applied only when the header
     * actually appears.
     */
    @Synchronized
    private fun inflateHeaderFilter() {
        var requestRefresh = false
        if (headerRecyclerView == null) {
            (binding?.viewStub?.viewStub?.inflate() as LinearLayout?)?.let {
                headerRecyclerView = it.findViewById(R.id.header_recycler_view)
            }
            setupHeaderRecyclerView()
            requestRefresh = true
        } else {
            val parent = headerRecyclerView!!.parent as ViewGroup?
            if (parent != null && parent.visibility == View.GONE) {
                parent.visibility = View.VISIBLE
                requestRefresh = true
            }
        }
        if (requestRefresh) {
            updateFilterSelection(R.drawable.bg_home_filter_green)
        }
    }

    /**
     * Hides the header only while it is visible, and sets background 0 on the filter groups for
     * the in-list row to redraw when scrolling stops.
     */
    @Synchronized
    private fun hideHeaderFilter() {
        val parent = headerRecyclerView?.parent as ViewGroup?
        if (parent != null && parent.visibility == View.VISIBLE) {
            parent.visibility = View.GONE
            updateFilterSelection(0)
        }
    }

    /**
     * Writes the background onto every filter group, then redraws the whole header list at once.
     */
    private fun updateFilterSelection(background: Int) {
        filterList?.forEach {
            it.background = background
        }
        headerRecyclerView?.adapter?.notifyDataSetChanged()
        // Delay notify main list item refresh until scroll stop
        headerNeedsRefresh = true
    }
}

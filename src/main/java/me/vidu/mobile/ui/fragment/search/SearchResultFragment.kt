/*
 * Shows users matching a keyword handed over by the search screens, fetched in pages of 40 through
 * SearchViewModel. onViewCreated restores the keyword, creates the view model with its observers
 * and sets the page size, all before super.onViewCreated runs. The paging hooks loadMore and
 * refresh query only when the keyword is non-empty. Results arrive through LiveData and pass
 * through onUsersLoaded, which drops users already shown before loading the list. Error states
 * drive the base error view, and pull-to-refresh is turned off.
 */
package me.vidu.mobile.ui.fragment.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.screen.DensityUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.user.BaseUserInfo
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.search.SearchViewModel
import app.util.StopWatch

class SearchResultFragment : ToolbarRefreshFragment<BaseUserInfo>() {

    private var viewModel: SearchViewModel? = null
    /**
     * Taken from the fragment arguments first, then from saved state. A null or empty value means
     * no search request is ever made.
     */
    private var keyword: String? = null

    override fun getLogTag(): String = "SearchResultFragment"

    override fun shouldEnableRefresh(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        restoreKeyword(savedInstanceState)
        observeViewModel()
        setPageSize(40)
        super.onViewCreated(view, savedInstanceState)

        setTitleRes(R.string.search_results)
    }

    private fun restoreKeyword(savedInstanceState: Bundle?) {
        keyword = arguments?.getString("search_key_word")
        // Saved state is read only when the arguments carry no usable keyword.
        if (keyword.isNullOrEmpty() && savedInstanceState != null) {
            keyword = savedInstanceState.getString("search_key_word")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-empty keyword is written, matching the check in restoreKeyword.
        if (!keyword.isNullOrEmpty()) {
            outState.putString("search_key_word", keyword)
        }
    }

    override fun setupRecyclerView() {
        setAdapter(BaseAdapter<BaseUserInfo>(R.layout.item_search_user).apply {
            setItemClickListener(object : BaseAdapter.OnItemClickListener<BaseUserInfo> {
                override fun onItemClick(v: View, d: BaseUserInfo, i: Int) {
                    UserDetailActivity.start(requireContext(), d.userId!!)
                }
            })
        })
        setItemDecoration(RVDecoration.Factory.create(requireContext(), RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16f)))
        super.setupRecyclerView()
    }

    override fun loadMore(page: Int, pageSize: Int) {
        super.loadMore(page, pageSize)
        // Copied into a local so the null check smart-casts it to String for searchUsers.
        val keyword = this.keyword
        if (!keyword.isNullOrEmpty()) {
            viewModel?.searchUsers(keyword, page, pageSize)
        }
    }

    override fun refresh(page: Int, pageSize: Int) {
        super.refresh(page, pageSize)
        val keyword = this.keyword
        if (!keyword.isNullOrEmpty()) {
            viewModel?.searchUsers(keyword, page, pageSize)
        }
    }

    private fun observeViewModel() {
        // The view model is scoped to this fragment. The observers below use viewLifecycleOwner,
        // so they stop when the view is destroyed.
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]

        // 错误状态观察
        viewModel?.apiErrorState?.observe(viewLifecycleOwner, Observer { apiErrorState ->
            val show = apiErrorState.state == 1
            // A state of 1 shows the error view with its message; any other value hides it.
            showErrorState(true, show, apiErrorState.msg)
        })

        // 搜索结果观察
        viewModel?.searchResults?.observe(viewLifecycleOwner, Observer { list ->
            onUsersLoaded(list?.toMutableList())
        })
    }

    private fun onUsersLoaded(list: MutableList<BaseUserInfo>?) {
        // A null or empty page, an empty current list or a refresh is loaded as is, with no
        // duplicate check.
        if (list.isNullOrEmpty() || isEmpty2() || isRefreshing()) {
            loadList(list)
            return
        }

        // 检查重复数据
        val stopWatch = StopWatch().start()
        try {
            var duplicateTime = 0
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                // Each new item is compared against every shown item by userId. For example, if
                // userIds 1, 2 and 3 are shown and the page returns 3 and 4, user 3 is removed,
                // duplicateTime ends at 1 and only 4 is loaded.
                val item = iterator.next() as BaseUserInfo
                if (getItems() == null || getItems()!!.isEmpty()) {
                    continue
                }
                for (it in getItems()!!) {
                    if (item.userId == it.userId) {
                        duplicateTime++
                        iterator.remove()
                        break
                    }
                }
            }
            logInfo("checkUserDuplicate took ${stopWatch.elapsedMillis}ms, find $duplicateTime duplicate anchors")
        } catch (e: Exception) {
            // A failure is only logged; the list, possibly partly filtered, is still loaded below.
            logInfo("checkUserDuplicate failed -> ${e.message}")
        }

        loadList(list)
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Clears the view model's subscriptions when this lifecycle ends.
        viewModel?.clearSubscriptions()
    }

    companion object
}

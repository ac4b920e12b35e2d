/*
 * Shows the user's call history in a paged, refreshable list split into a Today section and an
 * Older section. RecordViewModel is created and its LiveData observed before super.onViewCreated.
 * refresh and loadMore each request a page from it. callHistories feeds showHistoryList, which
 * groups each page, inserts header rows and hands the result to loadList, while apiErrorState
 * reaches loadList with a null list. The two header flags persist across pages and are cleared on
 * refresh, so each header appears at most once per refreshed list. The toolbar action opens an FAQ
 * web page, and tapping a non-header row opens that user's detail screen.
 */
package me.vidu.mobile.ui.fragment.record

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.record.CallHistoryAdapter
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.record.CallHistory
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.ui.fragment.webview.WebViewFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.record.RecordViewModel
import app.screen.DensityUtil

class CallHistoryFragment : ToolbarRefreshFragment<CallHistory>() {
    companion object {}

    override fun getLogTag(): String =
        "CallHistoryFragment"

    private var recordViewModel: RecordViewModel? = null

    /**
     * Pages arrive one at a time through loadMore, so these flags stop a later page containing
     * today's or older calls from adding the same header again.
     */
    private var todayHeaderShown = false
    private var olderHeaderShown = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.call_history)
        setRightAction(R.drawable.svg_hl013, object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // FAQ page for the call history
                WebViewFragment.open(requireContext(),
                    getString(2131886400, getString(R.string.faq_call_history)))
            }
        })
    }

    override fun setupRecyclerView() {
        setAdapter(CallHistoryAdapter().apply {
            setItemClickListener(object : BaseAdapter.OnItemClickListener<CallHistory> {
                override fun onItemClick(v: View, d: CallHistory, i: Int) {
                    // Items with a date text are section headers
                    if (d.dateText.isNullOrEmpty()) {
                        UserDetailActivity.start(requireContext(),
                            d.targetUser!!.userId!!)
                    }
                }
            })
        })
        setItemDecoration(RVDecoration.create(requireContext(),
            RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16f)))
        super.setupRecyclerView()
    }

    private fun observeViewModel() {
        recordViewModel = ViewModelProvider(this)[RecordViewModel::class.java].apply {
            apiErrorState.observe(viewLifecycleOwner) { handleErrorState(it) }
            callHistories.observe(viewLifecycleOwner) { handleHistoryList(it) }
        }
    }

    private fun handleErrorState(state: ApiErrorState) {
        // The error's state value is compared with 1 and passed as loadList's second argument,
        // together with its message. No list is passed.
        loadList(null, state.state == 1, state.msg)
    }

    private fun handleHistoryList(list: List<CallHistory>?) {
        showHistoryList(list)
    }

    private fun showHistoryList(list: List<CallHistory>?) {
        // A null or empty page goes straight to loadList without headers and leaves both flags
        // unchanged.
        if (list.isNullOrEmpty()) {
            loadList(list)
            return
        }
        val todayList = mutableListOf<CallHistory>()
        val olderList = mutableListOf<CallHistory>()
        // Each section keeps the incoming order of its calls.
        list.forEach {
            if (it.isToday()) todayList += it
            else olderList += it
        }
        // For example, a first page of [today A, older B, today C] becomes [Today header, A, C,
        // Older header, B]. A second page of [older D] then becomes just [D], because
        // olderHeaderShown is already true.
        val displayList = mutableListOf<CallHistory>()
        // Each section header is added only once until the next refresh
        if (!todayHeaderShown && todayList.isNotEmpty()) {
            todayHeaderShown = true
            displayList += CallHistory().apply { dateText = getString(R.string.today) }
        }
        displayList += todayList
        if (!olderHeaderShown && olderList.isNotEmpty()) {
            olderHeaderShown = true
            displayList += CallHistory().apply { dateText = getString(R.string.older) }
        }
        displayList += olderList
        loadList(displayList)
    }

    override fun getEmptyText(): String = getString(R.string.call_history_fragment_empty)

    override fun loadMore(page: Int, size: Int) {
        super.loadMore(page, size)
        recordViewModel?.loadCallHistory(page, size)
    }

    override fun refresh(page: Int, size: Int) {
        super.refresh(page, size)
        // The flags are reset before the request, so the first page of the new list gets its
        // headers again.
        todayHeaderShown = false
        olderHeaderShown = false
        recordViewModel?.loadCallHistory(page, size)
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        recordViewModel?.clearSubscriptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Lets the user pick a report reason for the user or chat described by a ReportInfo, then submits
 * it. onViewCreated first recovers the ReportInfo from the arguments or the saved state, finishing
 * the activity if it is absent. Only then does it attach observers and run the base setup. A
 * refresh loads the reasons for reportInfo.type as a single page, and tapping a reason sends
 * either a user report or a chat report depending on the type. A submit result shows a success
 * toast and closes the screen, while errors reach the list as a failed load.
 */
package me.vidu.mobile.ui.fragment.report

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.report.ReportInfo
import me.vidu.mobile.bean.report.ReportItem
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.report.ReportViewModel
import app.screen.DensityUtil

class ReportItemsFragment : ToolbarRefreshFragment<ReportItem>() {

    private var viewModel: ReportViewModel? = null

    /**
     * Must be non-null once onViewCreated gets past loadReportInfo; refresh and the click handler
     * use it with !!.
     */
    private var reportInfo: ReportInfo? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning before super.onViewCreated skips observer registration and the whole base
        // setup while the activity finishes.
        if (!loadReportInfo(savedInstanceState)) {
            return
        }
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.select_report_reason)
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(ReportViewModel::class.java)

        viewModel?.apiErrorState?.observe(viewLifecycleOwner) { state ->
            handleErrorState(this, state)
        }

        viewModel?.reportItems?.observe(viewLifecycleOwner) { list ->
            handleItemList(this, list)
        }

        viewModel?.submitResult?.observe(viewLifecycleOwner) {
            onOperationDone(this, it)
        }
    }

    override fun getLogTag(): String {
        return "ReportItemsFragment"
    }

    /**
     * Reasons come from the single request made in refresh, so load-more is turned off.
     */
    override fun shouldEnableLoadMore(): Boolean {
        return false
    }

    override fun setupRecyclerView() {
        val adapter = BaseAdapter<ReportItem>(R.layout.item_report)
        adapter.setItemClickListener(object : BaseAdapter.OnItemClickListener<ReportItem> {
            override fun onItemClick(view: View, item: ReportItem, position: Int) {
                val type = reportInfo!!.type
                // Types 30 and 40 are reported with the type, all others with the room number
                if (type != 30 && type != 40) {
                    // For example, type 20 goes here with uid and roomNumber, while type 30 takes
                    // the else branch with the type itself. In both branches item.index must be
                    // non-null and an empty string is passed last.
                    viewModel?.reportChat(
                        requireContext(),
                        reportInfo!!.uid,
                        reportInfo!!.roomNumber,
                        item.index!!,
                        ""
                    )
                } else {
                    viewModel?.reportUser(
                        requireContext(), reportInfo!!.uid,
                        reportInfo!!.type,
                        item.index!!,
                        ""
                    )
                }
            }
        })
        setAdapter(adapter)

        // Adds a horizontal RVDecoration of 16dp, converted to pixels for the screen density.
        setItemDecoration(
            RVDecoration.create(
                requireContext(),
                RVDecoration.Orientation.HORIZONTAL,
                DensityUtil.dpToPx(16f)
            )
        )
        super.setupRecyclerView()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Drops the ViewModel's subscriptions when the lifecycle ends.
        viewModel?.clearSubscriptions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val reportInfo = this.reportInfo
        if (reportInfo != null) {
            // Saved under the same key as the arguments, so loadReportInfo reads both sources the
            // same way.
            outState.putSerializable("report_info", reportInfo)
        }
    }

    private fun loadReportInfo(savedInstanceState: Bundle?): Boolean {
        val bundle = arguments
        // Arguments take precedence; the saved state is consulted only when they hold no
        // ReportInfo.
        reportInfo = bundle?.getSerializable("report_info") as ReportInfo?
        if (reportInfo == null && savedInstanceState != null) {
            reportInfo = savedInstanceState.getSerializable("report_info") as ReportInfo?
        }
        if (reportInfo == null) {
            // finishActivity only starts closing the screen; the false return is what stops
            // onViewCreated.
            finishActivity()
        }
        return reportInfo != null
    }

    override fun refresh(start: Int, size: Int) {
        super.refresh(start, size)

        // Requests the reasons for the reported type; start and size are not used for this
        // request.
        viewModel?.loadReportItems(reportInfo!!.type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {

        /**
         * The result value is ignored, so any emission counts as success: a toast is shown and the
         * activity finishes.
         */
        private fun onOperationDone(fragment: ReportItemsFragment, it: Any?) {
            fragment.toastResource(R.string.success_report)
            fragment.finishActivity()
        }

        private fun handleItemList(fragment: ReportItemsFragment, list: List<ReportItem>) {
            fragment.loadList(list)
        }

        private fun handleErrorState(fragment: ReportItemsFragment, state: ApiErrorState) {
            // Passes no items, with the second flag true only when state.state is 1, along with
            // the error message.
            fragment.loadList(null, state.state == 1, state.msg)
        }
    }

    /**
     * Emptied by clearViews when the view is destroyed.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
}

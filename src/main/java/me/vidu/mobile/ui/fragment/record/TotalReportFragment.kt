/*
 * Lists total report entries in a refreshable toolbar list and opens coin or point records for a
 * tapped entry. A refresh asks ReportViewModel for the report at the current time, and loadMore
 * asks for the timestamp saved from the previous response, so pages chain through
 * nextMonthTimestamp. Results arrive through LiveData in handleReportList, which tags rows,
 * prepends a header row on refresh and turns load-more off when the response has no next page.
 * Errors go to handleErrorState as a failed load.
 */
package me.vidu.mobile.ui.fragment.record

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import me.vidu.mobile.R
import me.vidu.mobile.adapter.record.TotalReportAdapter
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.bean.record.TotalReport
import me.vidu.mobile.bean.record.TotalReportList
import me.vidu.mobile.databinding.FragmentRefreshBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.viewmodel.record.ReportViewModel
import route.RouteConstants

class TotalReportFragment : ToolbarRefreshFragment<TotalReport>() {

    /**
     * Starts at 0; replaced by each response's nextMonthTimestamp, which the following loadMore
     * requests.
     */
    private var nextMonthTimestamp: Long = 0

    private var viewModel: ReportViewModel? = null

    private var binding: FragmentRefreshBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are attached before the base class view setup runs.
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
        binding = getBinding() as FragmentRefreshBinding
        if (binding != null) {
            binding?.refreshLayout?.setBackgroundColor(getColorCompat(R.color.bg))
        }
        setTitleRes(R.string.total_report)
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(ReportViewModel::class.java)

        // Observers bound to viewLifecycleOwner stop receiving once the view is destroyed.
        viewModel?.apiErrorState?.observe(viewLifecycleOwner) { state ->
            handleErrorState(this, state)
        }

        viewModel?.totalReports?.observe(viewLifecycleOwner) { list ->
            handleReportList(this, list)
        }
    }

    override fun getLogTag(): String {
        return "TotalReportFragment"
    }

    override fun setupRecyclerView() {
        val adapter = TotalReportAdapter()
        adapter.clickListener = (object : TotalReportAdapter.OnReportClickListener {
            override fun onPrimaryClick(report: TotalReport) {
                // A finalCoins of "--" makes the tap do nothing; otherwise the coin record screen
                // opens with report.currentDate under "record_date". Secondary clicks work the
                // same way for points.
                if (report.finalCoins != "--") {
                    FragmentContainer.start(
                        requireContext(),
                        RouteConstants.coinsRecord(),
                        StringBundle("record_date", report.currentDate)
                    )
                }
            }

            override fun onSecondaryClick(report: TotalReport) {
                if (report.finalPoints != "--") {
                    FragmentContainer.start(
                        requireContext(),
                        RouteConstants.pointsRecord(),
                        StringBundle("record_date", report.currentDate)
                    )
                }
            }
        })
        // The adapter and its listener are handed over before the base setup runs.
        setAdapter(adapter)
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

    override fun refresh(start: Int, size: Int) {
        super.refresh(start, size)

        // Refresh always restarts from the current time; start and size are only passed on to
        // super.
        viewModel?.loadTotalReport(System.currentTimeMillis())
    }

    override fun loadMore(lastIndex: Int, size: Int) {
        super.loadMore(lastIndex, size)

        // Continues from the last response's timestamp, which is 0 if no response has arrived yet.
        viewModel?.loadTotalReport(nextMonthTimestamp)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {

        private fun handleErrorState(fragment: TotalReportFragment, state: ApiErrorState) {
            // Passes no items, with the second flag true only when state.state is 1, along with
            // the error message.
            fragment.loadList(null, state.state == 1, state.msg)
        }

        private fun handleReportList(fragment: TotalReportFragment, list: TotalReportList) {
            fragment.nextMonthTimestamp = list.nextMonthTimestamp
            // Example: on refresh a response of 3 days becomes 4 items, a type-1 header at index 0
            // followed by three type-2 rows. On load more the same 3 days are appended with no
            // header, and an empty dayList never gets one.
            if (!list.dayList.isEmpty()) {
                for (report: TotalReport in list.dayList) {
                    report.type = 2
                }
                if (fragment.isRefreshing()) {
                    val first = TotalReport()
                    first.type = 1
                    list.dayList.add(0, first)
                }
            }
            fragment.loadList(list.dayList)
            // Once a response reports no next page, load-more is switched off.
            if (!list.hasNext) {
                fragment.setLoadMoreEnabled(false)
            }
        }
    }

    /**
     * Emptied by clearViews when the view is destroyed.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
}

/*
 * Shows call statistics: a three-tab selector (all, last week, yesterday) picks which rate report
 * fills two animated progress bars and their labels, and a totals row is filled from the same
 * loaded data. onViewCreated builds the tabs, registers the state pages, then creates the view
 * model, observes its error and data streams and starts loading. Loaded data is cached in
 * `statistics`. Tab clicks and data arrival both render through one 300 ms delayed job, cancelling
 * any pending one so only the latest request draws. Error pages appear only while nothing has
 * loaded, and their retry buttons call onRetry.
 */
package me.vidu.mobile.ui.fragment.record

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import stateview.OnStateInflatedListener
import com.solrinix.aar.pagestate.State
import com.solrinix.aar.task.TaskUtil
import kotlinx.coroutines.Job
import kotlin.math.roundToInt
import refresh.OnRefreshListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.SelectableAdapter
import me.vidu.mobile.adapter.statistics.CallStatisticsAdapter
import me.vidu.mobile.bean.record.CallStatistics
import me.vidu.mobile.bean.record.RateReport
import me.vidu.mobile.bean.tab.CallStatisticsTab
import me.vidu.mobile.databinding.FragmentCallStatisticsBinding
import me.vidu.mobile.ui.fragment.base.PageStateFragment
import me.vidu.mobile.view.pagestate.CallStatisticsNetworkErrorView
import me.vidu.mobile.view.pagestate.CallStatisticsOtherErrorView
import me.vidu.mobile.view.pagestate.VEmptyView
import me.vidu.mobile.viewmodel.record.ReportViewModel

/**
 * Call statistics screen with tab controls and statistic panels.
 */
class CallStatisticsFragment
    : PageStateFragment() {
    companion object {
        private const val TAG = "CallStatisticsFragment"
    }

    // Assigned in onViewCreated from getBinding(); every access goes through ?. so calls before
    // that leave the views untouched.
    private var statisticsBinding: FragmentCallStatisticsBinding? = null
    private var adapter: CallStatisticsAdapter? = null
    private var viewModel: ReportViewModel? = null
    // Holds at most one pending render; cancelDelayedTask runs before each new schedule so a quick
    // second click does not let an older tab's render land last.
    private var delayedTask: Job? = null
    // Tab index: 0 all, 1 last week, 2 yesterday, matching the order tabs are added and the
    // branches in updateRateViews; the default 0 matches the first tab being preselected.
    private var selectedTab = 0
    private var statistics: CallStatistics? = null

    private fun initTabView() {
        val tabText = getString(R.string.call_statistics_fragment_all)
        val weekText = getString(R.string.call_statistics_fragment_last_week)
        val yesterdayText = getString(R.string.call_statistics_fragment_yesterday)
        val list = ArrayList<CallStatisticsTab>()
        list.add(CallStatisticsTab(tabText).apply { this.isSelected = true })
        list.add(CallStatisticsTab(weekText))
        list.add(CallStatisticsTab(yesterdayText))

        adapter = CallStatisticsAdapter().apply {
            this.listener = object : SelectableAdapter.OnSelectableItemClickListener<CallStatisticsTab> {
                override fun onItemClick(view: View, position: Int, item: CallStatisticsTab) {
                    this@apply.notifyDataSetChanged()
                    selectedTab = position
                    cancelDelayedTask()
                    // If statistics has not loaded yet, updateRateViews returns early; the data
                    // observer later renders selectedTab, so the click is not lost.
                    delayedTask = TaskUtil.delay(300) {
                        updateRateViews(position)
                    }
                }
            }
        }

        statisticsBinding?.let {
            // adapter was assigned just above, so the !! does not throw here.
            it.tabView?.setTabsWithAdapter(list, adapter!!)
        }
    }

    // Maps a tab index to its RateReport; an index outside 0..2 or a null report shows "--" texts
    // and empty bars.
    private fun updateRateViews(type: Int) {
        val statistics = statistics ?: return
        val report: RateReport? = when (type) {
            0 -> statistics.all
            1 -> statistics.lastWeek
            2 -> statistics.yesterday
            else -> null
        }
        if (report != null) {
            // The bar is drawn 2 below the real rate unless it is 100 or at most 2, e.g. 57 draws
            // 55, 100 stays 100, 2 stays 2; the label still shows the unreduced rate.
            var progress = report.connectedRate
            // Leave a small gap on the bar unless the value is exactly 100
            if (progress == 100) {
                progress = 100
            } else {
                if (progress > 2) {
                    progress -= 2
                }
            }
            updateConnectedViews(progress, report.connectedRate.toString(),
                report.connectedCount, report.missedCount)

            // Scales a 0–5 average score to a percentage, e.g. 4.3 / 5 * 100 = 86, then trimmed to
            // 84 by the same rule as the connected bar; 5.0 gives 100 and is kept.
            progress = (report.avgScore / 5 * 100).roundToInt()
            if (progress == 100) {
                progress = 100
            } else {
                if (progress > 2) {
                    progress -= 2
                }
            }
            bindScoreViews(progress, report.avgScore.toString(),
                report.scoreCountHigh, report.scoreCountLow)
        } else {
            // The same "--" placeholders go to both panels, so a missing report clears both.
            updateConnectedViews(0, "--", "--", "--")
            bindScoreViews(0, "--", "--", "--")
        }
    }

    // The totals row does not depend on the selected tab and is only redrawn when data arrives.
    private fun updateTotalViews() {
        val total = statistics?.total
        if (total != null) {
            bindTotalTexts(total.averageCall, total.grandTotal, total.count)
        } else {
            bindTotalTexts("--", "--", "--")
        }
    }

    // title is inserted into the seconds_percentage string resource as is; only body and small are
    // swapped for "--" when empty.
    private fun updateConnectedViews(progress: Int, title: String,
                                           body: String, small: String) {
        statisticsBinding?.countDownBar?.animateToProgress(progress, 500)
        statisticsBinding?.titleText?.text = getString(R.string.seconds_percentage, title)
        statisticsBinding?.labelText?.text = if (body.isEmpty()) "--" else body
        statisticsBinding?.cardTitle?.text = if (small.isEmpty()) "--" else small
    }

    // Non-empty values other than "--" must parse as a float, since toFloat throws otherwise. A
    // value above 1 gets "mins", anything else "min", e.g. "2.5" shows "2.5mins" and "1" shows
    // "1min".
    private fun bindTotalTexts(subtitle: String, tabTitle: String, tabNote: String) {
        if (subtitle.isNotEmpty() && subtitle != "--") {
            val suffix = if (subtitle.toFloat() > 1) "mins" else "min"
            statisticsBinding?.subtitleText?.text = subtitle + suffix
        } else {
            statisticsBinding?.subtitleText?.text = subtitle
        }
        if (tabTitle.isNotEmpty() && tabTitle != "--") {
            val suffix = if (tabTitle.toFloat() > 1) "mins" else "min"
            statisticsBinding?.tabTitle?.text = tabTitle + suffix
        } else {
            statisticsBinding?.tabTitle?.text = tabTitle
        }
        statisticsBinding?.tabNote?.text = if (tabNote.isEmpty()) "--" else tabNote
    }

    private fun bindScoreViews(progress: Int, title: String,
                                     body: String, small: String) {
        // Unlike the connected panel, the score title is shown as given, with no resource
        // formatting or empty check.
        statisticsBinding?.progressBar?.animateToProgress(progress, 500)
        statisticsBinding?.emptyText?.text = title
        statisticsBinding?.bottomTitle?.text = if (body.isEmpty()) "--" else body
        statisticsBinding?.statsTitle?.text = if (small.isEmpty()) "--" else small
    }

    // The view model is scoped to the fragment, while the observers use viewLifecycleOwner so they
    // stop when the view is destroyed.
    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ReportViewModel::class.java)
        viewModel?.apply {
            apiErrorState.observe(viewLifecycleOwner) { state ->
                if (statistics == null) {
                    if (state.state == 1) {
                        selectNetworkErrorState()
                    } else {
                        setOtherErrorTip(state.msg)
                    }
                }
            }
            callStatistics.observe(viewLifecycleOwner) { loaded ->
                statistics = loaded
                // Reveals the statistics header and hides the state overlay, such as the loading
                // or error page.
                statisticsBinding?.headerLayout?.visibility = View.VISIBLE
                getStateViewGroup()?.visibility = View.GONE
                cancelDelayedTask()
                delayedTask = TaskUtil.delay(300) {
                    updateRateViews(selectedTab)
                    updateTotalViews()
                }
            }
            // Called after both observers are registered.
            loadCallStatistics()
        }
    }

    private fun cancelDelayedTask() {
        delayedTask?.cancel()
        delayedTask = null
    }

    private fun initStateViews() {
        // The inflation listener is set before the stubs are added, and each page is wired by it
        // when it is inflated.
        getStateViewGroup()?.also { wrapper ->
            wrapper.mOnInflatedListener = object : OnStateInflatedListener {
                override fun onStateInflated(state: State) {
                    when (state) {
                        State.OTHER_ERROR -> {
                            wrapper.findStateView(State.OTHER_ERROR)?.get()?.let {
                                (it as? CallStatisticsOtherErrorView)?.also { view ->
                                    view.mOnRefreshListener = object : OnRefreshListener {
                                        override fun onRefresh() {
                                            // Switches to the loading page first so the error page
                                            // is replaced while the reload runs.
                                            selectLoadingState()
                                            onRetry()
                                        }
                                    }
                                }
                            }
                        }
                        State.NETWORK_ERROR -> {
                            wrapper.findStateView(State.NETWORK_ERROR)?.get()?.let {
                                (it as? CallStatisticsNetworkErrorView)?.also { view ->
                                    view.setErrTip(getString(R.string.common_network_error))
                                    view.mOnRefreshListener = object : OnRefreshListener {
                                        override fun onRefresh() {
                                            selectLoadingState()
                                            onRetry()
                                        }
                                    }
                                }
                            }
                        }
                        State.EMPTY -> {
                            wrapper.findStateView(State.EMPTY)?.get()?.let {
                                (it as? VEmptyView)?.also { view ->
                                    view.setEmptyTip(getEmptyText())
                                    view.setEmptyImage(getStateLayoutId())
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            // Each stub maps a layout to the state that shows it; the error layouts must inflate
            // to the view types cast above, or their retry buttons stay unwired.
            wrapper.addStateViewStub(R.layout.layout_call_statistics_loading, State.LOADING)
            wrapper.addStateViewStub(R.layout.layout_call_statistics_empty, State.EMPTY)
            wrapper.addStateViewStub(R.layout.layout_call_statistics_error, State.NETWORK_ERROR)
            wrapper.addStateViewStub(R.layout.layout_call_statistics_note_error, State.OTHER_ERROR)
        }
    }

    /**
     * Retries loading statistics.
     */
    override fun onRetry() {
        // Both error pages' refresh buttons reach this after selecting the loading state.
        viewModel?.clearSubscriptions()
        viewModel?.loadCallStatistics()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_call_statistics
    }

    override fun setOtherErrorTip(msg: String?) {
        getStateViewGroup()?.also { wrapper ->
            wrapper.switchState(State.OTHER_ERROR)
            // With a null or empty message the page keeps whatever tip it already shows.
            if (!msg.isNullOrEmpty()) {
                wrapper.findStateView(State.OTHER_ERROR)?.get()?.let {
                    (it as? CallStatisticsOtherErrorView)?.apply {
                        setErrTip(msg)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast relies on getLayoutId's layout producing this binding type. Tabs and state
        // pages are set up before the view model, so its first results have views to land on.
        statisticsBinding = getBinding() as FragmentCallStatisticsBinding
        initTabView()
        initStateViews()
        initViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLogTag(): String {
        return TAG
    }
}

/*
 * Shows match statistics as a horizontally paged view with a date tab per page. A ReportViewModel
 * observer receives cycles of daily figures and flattens them into one list, with each cycle's
 * days followed by a summary entry. It then inflates the content stub on first use and rebuilds
 * the tabs and pager from that list. The `reports` field keeps the same list so the tab listener
 * can find the entry at a selected position and set the status text. Errors switch the page to a
 * network or other error state, and onRetry reloads. The public open* methods start the FAQ,
 * day-record and rules screens.
 */
package me.vidu.mobile.ui.fragment.record

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.binding.ViewPagerBinding
import collection.ArrayUtils
import java.lang.ref.WeakReference
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.bean.record.MatchReport
import me.vidu.mobile.databinding.FragmentMatchReportBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarPageStateFragment
import me.vidu.mobile.ui.fragment.webview.WebViewFragment
import me.vidu.mobile.view.base.SlideTabView
import me.vidu.mobile.viewmodel.record.ReportViewModel
import route.RouteConstants

/**
 * 匹配报告页面
 */
class MatchReportFragment : ToolbarPageStateFragment() {

    private var binding: FragmentMatchReportBinding? = null
    private var viewModel: ReportViewModel? = null
    /**
     * Flattened entries currently in the pager, so that index i is the entry at pager position i.
     */
    private val reports = mutableListOf<MatchReport>()
    /**
     * These views live inside the inflated content stub, so they stay null until showContent first
     * inflates it.
     */
    private var contentLayout: ConstraintLayout? = null
    private var tabView: SlideTabView? = null
    private var viewPager: ViewPager2? = null
    private var statusText: TextView? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_match_report

    override fun getLogTag(): String =
        "MatchReportFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.mine_report)
        // The binding is assigned before the observers are registered, because showContent takes
        // the content stub from it.
        binding = getBinding() as FragmentMatchReportBinding?
        observeViewModel()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Drops the view model's subscriptions after the base teardown has run.
        viewModel?.clearSubscriptions()
    }

    /**
     * Retries the same request as the first load, with the current time as the reference point.
     */
    override fun onRetry() {
        viewModel?.loadMatchReport(System.currentTimeMillis())
    }

    private fun observeViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, not to the activity.
        val vm = ViewModelProvider(this)[ReportViewModel::class.java].also {
            viewModel = it
        }
        vm.apiErrorState.observe(viewLifecycleOwner) {
            // State 1 shows the network error page, and every other state shows the message from
            // the error.
            if (it.state == 1) {
                switchToNetworkError()
            } else {
                switchToOtherError(it.msg)
            }
        }
        vm.matchReports.observe(viewLifecycleOwner) {
            // A null report or one with no cycles shows the empty state and hides any content that
            // was already inflated.
            if (it == null || it.cycleList.isNullOrEmpty()) {
                switchToEmpty()
                hideContent()
            } else {
                showLoadingState()
                val meta = mutableListOf<MatchReport>()
                // Each update replaces cycleList with ArrayUtils.copyList of itself, and the `!!`
                // holds because the list was just checked to be non-empty.
                it.cycleList = it.cycleList?.let { months -> ArrayUtils.copyList(months) }
                for (monthly in it.cycleList!!) {
                    // Each cycle must carry a dayList, because the loop below dereferences it with
                    // `!!`.
                    monthly.dayList = monthly.dayList?.let { days -> ArrayUtils.copyList(days) }
                    for (day in monthly.dayList!!) {
                        // Day entries are flagged as not half-month and carry no cycleEndTime. For
                        // example, two cycles of three days each give eight entries, with
                        // summaries at positions 3 and 7.
                        meta.add(
                            MatchReport(
                                day.count,
                                day.validMatchCount,
                                day.invalidMatchCount,
                                day.faceRate,
                                day.currentDate,
                                false
                            )
                        )
                    }
                    // 每个周期结束后追加一条半月汇总
                    meta.add(
                        MatchReport(
                            monthly.totalValidCount,
                            monthly.totalValidMatchCount,
                            monthly.totalInvalidMatchCount,
                            monthly.averageFaceRate,
                            monthly.remark,
                            true,
                            monthly.cycleEndTime
                        )
                    )
                }
                // reports is replaced here on each update. The page listener and setupPager look it
                // up by pager position.
                reports.clear()
                reports.addAll(meta)
                // showContent must run before setupTabs and setupPager, because both use the
                // tabView and viewPager it finds in the stub, and viewPager is dereferenced with
                // `!!`.
                showContent()
                setupTabs(meta)
                setupPager(meta)
                showEmptyState()
            }
        }
        // Initial load, with the current time passed as the reference point.
        vm.loadMatchReport(System.currentTimeMillis())
    }

    /**
     * Builds one tab title per entry. Summaries share the fixed half-month title, and a day's date
     * split on "-" gives its second and third parts, so year-month-day becomes month/day, which
     * needs at least three parts.
     */
    private fun setupTabs(data: List<MatchReport>) {
        val titles = ArrayList<String>()
        data.forEach {
            if (it.isHalfMonthReport) {
                titles.add(getString(R.string.match_report_fragment_half_month))
            } else {
                val dates = it.date!!.split("-".toRegex()).toTypedArray()
                titles.add(dates[1] + "/" + dates[2])
            }
        }
        // On each selection, a summary whose cycleEndTime has passed hides the status text
        // (INVISIBLE keeps its space), an ongoing summary shows currentMicroPhase, and a day shows
        // report_month_statistics. Positions beyond `reports`, or a missing statusText, leave it
        // unchanged.
        tabView?.setupWithPager(titles, viewPager!!, object : SlideTabView.PageSelectListener {
            override fun onPageSelected2(position: Int) {
                if (position < reports.size) {
                    val report = reports[position]
                    val text = statusText ?: return
                    if (report.isHalfMonthReport) {
                        if (System.currentTimeMillis() > report.cycleEndTime!!) {
                            text.visibility = View.INVISIBLE
                        } else {
                            text.visibility = View.VISIBLE
                            text.text = getString(R.string.currentMicroPhase)
                        }
                    } else {
                        text.visibility = View.VISIBLE
                        text.text = getString(R.string.report_month_statistics)
                    }
                }
            }
        })
        tabView?.visibility = View.VISIBLE
    }

    /**
     * A new adapter is created on every update. It holds this fragment only through a
     * WeakReference, so the adapter does not keep the fragment reachable.
     */
    private fun setupPager(data: List<MatchReport>) {
        val adapter = BaseAdapter<MatchReport>(R.layout.item_match_report)
        adapter.setFragmentRef(WeakReference(this))
        viewPager?.adapter = adapter
        ViewPagerBinding.bindOverScrollMode(viewPager!!, View.OVER_SCROLL_NEVER)
        adapter.updateList(data.toMutableList())
        viewPager?.visibility = View.VISIBLE
        // Opens at the second-to-last entry. Since each cycle ends with its summary, this is the
        // last day of the last cycle: eight entries open at position 6. The status text for that
        // entry is set directly here, using the same rules as the page listener. A single entry
        // opens at position 0 without touching the status text.
        if (data.isNotEmpty()) {
            if (data.size >= 2) {
                val report = reports[data.size - 2]
                statusText?.let {
                    if (report.isHalfMonthReport) {
                        if (System.currentTimeMillis() > report.cycleEndTime!!) {
                            it.visibility = View.INVISIBLE
                        } else {
                            it.visibility = View.VISIBLE
                            it.text = getString(R.string.currentMicroPhase)
                        }
                    } else {
                        it.visibility = View.VISIBLE
                        it.text = getString(R.string.report_month_statistics)
                    }
                }
                viewPager?.setCurrentItem(data.size - 2, false)
            } else {
                viewPager?.setCurrentItem(0, false)
            }
        }
    }

    private fun showContent() {
        // A ViewStub can be inflated only once, so the first call inflates it and caches the inner
        // views, and later calls only make the layout visible again.
        if (contentLayout == null) {
            val stub = binding?.contentStub?.viewStub?.inflate() as ConstraintLayout?
            stub?.let {
                contentLayout = it
                statusText = it.findViewById(R.id.statusText)
                viewPager = it.findViewById(R.id.viewPager)
                tabView = it.findViewById(R.id.slideTabLayout)
            }
        } else {
            contentLayout?.visibility = View.VISIBLE
        }
    }

    private fun hideContent() {
        // Does nothing before the stub has been inflated.
        contentLayout?.visibility = View.GONE
    }

    fun openFaq(faqId: String) {
        // The FAQ id is formatted into the faq_base_url string to build the address that is
        // opened.
        WebViewFragment.open(requireContext(), getString(R.string.faq_base_url, faqId))
    }

    fun openRecordDate(date: String?) {
        // The date goes under the "record_date" key, the same key PointRecordFragment reads from
        // its arguments.
        FragmentContainer.start(
            requireContext(),
            RouteConstants.recordDate(),
            StringBundle("record_date", date)
        )
    }

    fun openMatchRules() {
        WebViewFragment.open(requireContext(), getString(R.string.policy_fragment_match_rules_url))
    }

    companion object

}

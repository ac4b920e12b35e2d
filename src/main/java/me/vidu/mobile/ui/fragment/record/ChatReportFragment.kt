/*
 * Shows a monthly chat report: the view model loads report days, and the fragment keeps only the
 * days whose currentDate contains the current title. It shows those days as a tab strip above a
 * ViewPager2 of pages. A month label in the toolbar opens a date picker; picking a date sets the
 * right-hand toolbar text and filters the cached days again. A container stub is inflated on the
 * first non-empty result and is only hidden, never removed, when a later filter leaves nothing.
 * The page adapter gets a weak reference to this fragment, and the public open and showViolations
 * methods are entry points for callers outside this class.
 */
package me.vidu.mobile.ui.fragment.record

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.screen.DensityUtil
import listener.ViewClickListener
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import app.util.DeviceUtil
import app.util.DialogUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.bean.record.ChatReportDay
import me.vidu.mobile.bean.record.Violation
import me.vidu.mobile.databinding.FragmentChatReportBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarPageStateFragment
import me.vidu.mobile.ui.fragment.webview.WebViewFragment
import me.vidu.mobile.view.base.SlideTabView
import me.vidu.mobile.viewmodel.record.ReportViewModel
import route.RouteConstants
import app.binding.ViewPagerBinding
import collection.ArrayUtils

/**
 * 聊天报告Fragment
 */
class ChatReportFragment : ToolbarPageStateFragment() {

    companion object {

        private const val TAG = "ChatReportFragment"

    }

    private var binding: FragmentChatReportBinding? = null
    private var viewModel: ReportViewModel? = null
    private var datePicker: DatePickerDialog? = null
    private var dateText: TextView? = null
    /**
     * Full day list from the last chatReports result; refreshDays filters this cached copy, so
     * changing the month does not reload from the network.
     */
    private var dayList: List<ChatReportDay>? = null

    /**
     * Null until the first non-empty filter result inflates the stub; after that it is reused and
     * only its visibility changes.
     */
    private var container: ConstraintLayout? = null

    /**
     * Looked up inside the inflated container, so pager and tabView stay null until showContainer
     * has inflated it.
     */
    private var pager: ViewPager2? = null
    private var tabView: SlideTabView? = null

    override fun onRetry() {
        // Retries with the current time, the same request that observeViewModel makes on first
        // load.
        viewModel?.loadChatReport(System.currentTimeMillis())
    }


    fun openFaq(faqId: String){
        WebViewFragment.open(requireContext(), getString(R.string.faq_base_url,faqId))
    }

    fun openDayRecord(date :String?){
        // The date goes under the "record_date" key, which is the key the record fragments read in
        // readRecordDate.
        FragmentContainer.start(requireContext(), RouteConstants.dayRecordRoute(),StringBundle("record_date",date))
    }

    fun openMatchRecord(date:String?){
        FragmentContainer.start(requireContext(), RouteConstants.matchRecordRoute(),StringBundle("record_date",date))
    }

    fun openCallRules(){
        WebViewFragment.open(requireContext(),getString(R.string.policy_fragment_call_rules_url))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_report
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.chat_report)
        binding = getBinding() as FragmentChatReportBinding?
        bindDateText()
        observeViewModel()
    }

    private fun bindDateText() {
        val ca = Calendar.getInstance()
        val year = ca[Calendar.YEAR]
        val month = ca[Calendar.MONTH]
        //显示最新日期
        val date = year.toString() + "-" + (if (month < 9) "0" else "") + (month + 1)
        // The toolbar layout is inflated only on the first call; later calls only rewrite the
        // label text.
        if ((dateText == null)) {
            //设置右侧日期布局
            setRightIcon(R.layout.toolbar_right_date)
            //绑定日期文本
            val dateStub = getToolbarStub()?.inflate() as ConstraintLayout?
            if (dateStub != null) {
                dateText = dateStub.findViewById(R.id.tvDate)
                dateStub.setOnClickListener( object : ViewClickListener() {
                    override fun onClick(v: View) {
                        showDatePicker()
                    }
                })
            }
        }
        dateText?.text = date
    }

    private fun showDatePicker() {
        // The dialog is built once, starting on today's date, and later taps show the same
        // instance again.
        if (datePicker == null) {
            val ca = Calendar.getInstance()
            val year = ca[Calendar.YEAR]
            val month = ca[Calendar.MONTH]
            val day = ca[Calendar.DAY_OF_MONTH]
            datePicker = DialogUtil.showDatePicker(requireContext(), year, month, day,
                { view, year, month, dayOfMonth ->
                    setRightText((year.toString() + "-" + (if (month < 9) "0" else "") + (month + 1)))
                    // Filters the cached dayList again against the new title; no new request is
                    // made.
                    refreshDays()
                },
                true
            )
        } else {
            datePicker?.show()
        }
    }

    fun showViolations(violations: List<Violation>?) {
        if (violations.isNullOrEmpty()){
            return
        }
        val content = StringBuilder()
        for (i in violations.indices) {
            // Builds a numbered list with one line per violation: two entries give "1. first\n2.
            // second\n".
            content.append(i + 1 ).append(". ").append(violations[i].violationContent).append("\n")
        }
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.chat_report_fragment_violation),
            content.toString(),
            getString(R.string.common_get_it),
            null,
            "",
            null,
            false,
            true)
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(ReportViewModel::class.java).also { vm ->
            vm.apiErrorState.observe(viewLifecycleOwner) { state ->
                if (state.state == 1) {
                    switchToNetworkError()
                } else {
                    switchToOtherError(state.msg)
                }
            }
            vm.chatReports.observe(viewLifecycleOwner) { result ->
                this.dayList = result?.dayList
                refreshDays()
                showLoadingState()
            }
            // The first load starts only after both observers are attached, so its result cannot
            // be missed.
            vm.loadChatReport(System.currentTimeMillis())
        }
    }

    private fun refreshDays() {
        val dayList: MutableList<ChatReportDay> = ArrayList()
        if (!this.dayList.isNullOrEmpty()) {
            for (d in this.dayList!!) {
                // Keeps days whose currentDate contains the title text; a null currentDate or
                // title throws here.
                if (d.currentDate!!.contains(getTitle()!!)) {
                    dayList.add(d)
                }
            }
        }
        if (dayList.isNotEmpty()) {
            showContainer()
            // The list is sorted before the tabs and pages are built, so tab i and page i describe
            // the same day.
            ArrayUtils.sort(dayList)
            setupTabs(dayList)
            setupPager(dayList)
            showEmptyState()
        } else {
            hideContainer()
            switchToEmpty()
        }
    }

    private fun hideContainer() {
        container?.let { it.visibility = View.GONE}
    }

    private fun showContainer() {
        val container = container
        if (container == null) {
            // Inflates the stub on first use only; a failed inflate leaves container null, so the
            // next call tries again.
            val inflatedContainer = binding?.stubProxy?.viewStub?.inflate() as ConstraintLayout?
            if (inflatedContainer != null) {
                this.container = inflatedContainer
                pager = inflatedContainer.findViewById(R.id.pager2)
                tabView = inflatedContainer.findViewById(R.id.slideTabView)
            }
        } else {
            container.visibility = View.VISIBLE
        }

    }

    private fun setupPager(dayList: List<ChatReportDay>) {
        val adapter = BaseAdapter<ChatReportDay>(R.layout.item_chat_report)
        adapter.setFragmentRef(WeakReference<Fragment>(this))

        pager?.adapter = adapter
        adapter.updateList(dayList.toMutableList())
        // The non-null assertion relies on showContainer having found pager2 in the inflated
        // layout.
        ViewPagerBinding.bindOverScrollMode(pager!!, View.OVER_SCROLL_NEVER)

        val lp = pager!!.layoutParams as ConstraintLayout.LayoutParams
        lp.matchConstraintMaxHeight =
            DensityUtil.dpToPx(DeviceUtil.getScreenHeight() * 0.7f)

        pager?.layoutParams = lp

        // Opens on the last day in sorted order, with no scroll animation.
        if (dayList.isNotEmpty()) pager?.setCurrentItem(dayList.size - 1, false)
    }

    private fun setupTabs(days: List<ChatReportDay>) {
        val tabs: MutableList<String> = ArrayList()
        for (day in days) {
            tabs.add(day.currentDate!!)
        }
        // One tab per day, in the same order as the pager pages it is bound to.
        tabView?.setupWithPager(tabs, pager!!, null)
    }


    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Releases the view model's subscriptions when the lifecycle ends.
        viewModel?.clearSubscriptions()
    }

}

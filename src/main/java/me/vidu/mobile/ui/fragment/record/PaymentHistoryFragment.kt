/*
 * Shows payment history as one pager page per day, titled by the day's date string. A
 * ReportViewModel observer ignores null results and shows the empty state for an empty day list.
 * Otherwise it replaces the list with a copied, deduplicated one, inflates the content stub once,
 * and rebuilds the tabs and pager on the last day. Errors and retry follow the same view model
 * state as the other report pages.
 */
package me.vidu.mobile.ui.fragment.record

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.binding.ViewPagerBinding
import collection.ArrayUtils
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.record.PaymentHistoryDay
import me.vidu.mobile.databinding.FragmentPaymentHistoryBinding
import me.vidu.mobile.ui.fragment.base.ToolbarPageStateFragment
import me.vidu.mobile.view.base.SlideTabView
import me.vidu.mobile.viewmodel.record.ReportViewModel

/**
 * 支出记录页面
 */
class PaymentHistoryFragment : ToolbarPageStateFragment() {

    private var binding: FragmentPaymentHistoryBinding? = null
    private var viewModel: ReportViewModel? = null
    /**
     * These views are found inside the inflated stub, so they stay null until showContent first
     * runs.
     */
    private var contentLayout: ConstraintLayout? = null
    private var tabView: SlideTabView? = null
    private var viewPager: ViewPager2? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_payment_history

    override fun getLogTag(): String =
        "PaymentHistoryFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.paying_record_title)
        binding = getBinding() as FragmentPaymentHistoryBinding?
        observeViewModel()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        viewModel?.clearSubscriptions()
    }

    override fun onRetry() {
        viewModel?.loadPaymentHistory(System.currentTimeMillis())
    }

    private fun observeViewModel() {
        val vm = ViewModelProvider(this)[ReportViewModel::class.java].also {
            viewModel = it
        }
        vm.apiErrorState.observe(viewLifecycleOwner) {
            if (it.state == 1) {
                switchToNetworkError()
            } else {
                switchToOtherError(it.msg)
            }
        }
        vm.paymentHistories.observe(viewLifecycleOwner) {
            // A null emission leaves the page as it is, whereas an empty day list switches to the
            // empty state.
            if (it == null) return@observe
            if (it.dayList.isNullOrEmpty()) {
                switchToEmpty()
                hideContent()
            } else {
                // dayList is replaced before use, so the tabs and pager are both built from the
                // same distinct copy.
                it.dayList = ArrayUtils.distinctList(ArrayUtils.copyList(it.dayList!!))
                // Must come before setupTabs and setupPager, because they need the views found in
                // the stub and dereference viewPager with `!!`.
                showContent()
                setupTabs(it.dayList!!)
                setupPager(it.dayList!!)
                showLoadingState()
                showEmptyState()
            }
        }
        vm.loadPaymentHistory(System.currentTimeMillis())
    }

    private fun setupTabs(data: List<PaymentHistoryDay>) {
        val titles = ArrayList<String>()
        data.forEach {
            // Each day must have a currentDate, which is used unchanged as its tab title.
            val date = it.currentDate!!
            titles.add(date)
        }
        // No page listener is passed, because this page has no status text to update.
        tabView?.setupWithPager(titles, viewPager!!, null)
    }

    private fun setupPager(data: List<PaymentHistoryDay>) {
        val adapter = BaseAdapter<PaymentHistoryDay>(R.layout.item_payment_history)
        viewPager?.adapter = adapter
        ViewPagerBinding.bindOverScrollMode(viewPager!!, View.OVER_SCROLL_NEVER)
        adapter.updateList(data.toMutableList())
        if (data.isNotEmpty()) {
            // Opens on the last day without a scroll animation, so with five days it opens at
            // position 4.
            viewPager?.setCurrentItem(data.size - 1, false)
        }
    }

    private fun showContent() {
        if (contentLayout == null) {
            // The content is inflated from the binding's emptyViewStub on the first call only, and
            // later calls only make it visible again.
            val stub = binding?.emptyViewStub?.viewStub?.inflate() as ConstraintLayout?
            stub?.let {
                contentLayout = it
                viewPager = it.findViewById(R.id.viewPager)
                tabView = it.findViewById(R.id.slideTabLayout)
            }
        } else {
            contentLayout?.visibility = View.VISIBLE
        }
    }

    private fun hideContent() {
        contentLayout?.visibility = View.GONE
    }

    companion object
}

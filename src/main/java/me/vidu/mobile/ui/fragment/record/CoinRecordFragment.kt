/*
 * Lists recharge records page by page through the base refresh fragment, fed by RecordViewModel's
 * callRecords stream. Each page is split into today's records and older ones. A header row is
 * placed before the first today group, and another before the first older group, seen since the
 * last refresh; two flags stop later pages from adding headers again. Header rows are plain Record
 * objects with dateText set, and a click opens the detail screen only for rows without dateText.
 */
package me.vidu.mobile.ui.fragment.record

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.record.CoinRecordAdapter
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.record.Record
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.record.RecordViewModel
import app.screen.DensityUtil
import route.RouteConstants

/**
 * 充值记录
 */
class CoinRecordFragment : ToolbarRefreshFragment<Record>() {

    companion object {

        private const val TAG: String = "CoinRecordFragment"
    }

    private var recordDate: String? = null
    private var viewModel: RecordViewModel? = null
    /**
     * Set once the today header has been emitted, and reset in refresh; monthHeaderAdded does the
     * same for the older-records header.
     */
    private var dateHeaderAdded = false
    private var monthHeaderAdded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // recordDate and viewModel are set before super.onViewCreated, so a load the base starts
        // during setup finds both ready.
        readRecordDate(savedInstanceState)
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.recharge)
    }

    private fun readRecordDate(state: Bundle?) {
        recordDate = arguments?.getString("record_date")
        // The fragment arguments take priority; saved state is used only when the argument is
        // missing or empty.
        if ((recordDate == null || recordDate!!.isEmpty()) && state != null) {
            recordDate = state.getString("record_date")
        }
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(RecordViewModel::class.java).also { vm ->
            vm.apiErrorState.observe(viewLifecycleOwner) { state ->
                loadList(
                    null,
                    state.state == 1,
                    state.msg
                )
            }
            vm.callRecords.observe(viewLifecycleOwner) { result ->
                showRecords(result)
            }
        }
    }


    override fun loadMore(page: Int, pageSize: Int) {
        super.loadMore(page, pageSize)
        // recordDate is passed for both date arguments, so with no date both are null.
        viewModel?.loadCallRecords(page, pageSize, recordDate, recordDate)
    }

    override fun refresh(page: Int, pageSize: Int) {
        super.refresh(page, pageSize)
        // Clearing the flags lets the first page after a refresh get its headers again.
        dateHeaderAdded = false
        monthHeaderAdded = false
        viewModel?.loadCallRecords(page, pageSize, recordDate, recordDate)
    }

    override fun getEmptyText(): String = getString(R.string.record_fragment_empty)

    override fun getLogTag(): String = TAG

    override fun setupRecyclerView() {
        val adapter: BaseAdapter<Record> = CoinRecordAdapter().apply {
            setItemClickListener(object : BaseAdapter.OnItemClickListener<Record> {
                override fun onItemClick(view: View, data: Record, position: Int) {
                    // Only real records, which have no dateText, open the detail screen; the type
                    // is set to the recharge label before the record is passed on.
                    if (data.dateText.isNullOrEmpty()) {
                        data.type = getString(R.string.recharge)
                        FragmentContainer.start(requireContext(), RouteConstants.recordDetailRoute(), SerializableBundle("record_detail", data))
                    }
                }
            })
        }
        setAdapter(adapter)
        setItemDecoration(RVDecoration.create(requireContext(), RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16.0f)))

        super.setupRecyclerView()
    }

    private fun showRecords(records: List<Record>?) {
        // A null or empty page goes straight to loadList so the base fragment handles the empty or
        // end-of-list case.
        if (records.isNullOrEmpty()) {
            loadList(records)
            return
        }
        val list: MutableList<Record> = ArrayList()
        val todayRecords: MutableList<Record> = ArrayList()
        val otherRecords: MutableList<Record> = ArrayList()

        //添加日期头部
        records.forEach { record ->
            if (record.isToday()) {
                todayRecords.add(record)
            } else {
                otherRecords.add(record)
            }
        }
        // Example: a first page with 2 today and 3 older records gives [Today header, 2 records,
        // Last month header, 3 records]. A second page with 4 older records adds only those 4
        // rows.
        if (!dateHeaderAdded && todayRecords.isNotEmpty()) {
            dateHeaderAdded = true
            val record = Record()
            record.dateText = getString(R.string.today)
            list.add(record)
        }
        //添加今日明细
        list.addAll(todayRecords)

        //添加月份头部
        if (!monthHeaderAdded && otherRecords.isNotEmpty()) {
            monthHeaderAdded = true
            val record = Record()
            record.dateText = getString(R.string.last_month)
            list.add(record)
        }
        //添加往月明细
        list.addAll(otherRecords)

        loadList(list)
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        viewModel?.clearSubscriptions()
    }
}

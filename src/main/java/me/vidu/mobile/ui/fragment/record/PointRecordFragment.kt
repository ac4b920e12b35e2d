/*
 * Lists point records in pages, optionally for a single date, with "today" and "earlier" header
 * rows added. The base refresh fragment calls refresh and loadMore with a page and size, and both
 * ask RecordViewModel for records using recordDate as both range bounds. Each result arrives
 * through one observer, which splits the rows by isToday and adds each header at most once per
 * refresh, using flags that persist across pages. Tapping a real record opens its detail screen.
 */
package me.vidu.mobile.ui.fragment.record

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.screen.DensityUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.record.PointRecordAdapter
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.record.Record
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.record.RecordViewModel
import route.RouteConstants

/**
 * 点数记录页面
 */
class PointRecordFragment : ToolbarRefreshFragment<Record>() {

    private var viewModel: RecordViewModel? = null
    /**
     * Taken from the "record_date" argument, or from saved state when the argument is null or
     * empty. It may stay null.
     */
    private var recordDate: String? = null
    /**
     * The header flags persist across loadMore pages, so each header appears once in the whole
     * list, and refresh clears them.
     */
    private var todayHeaderShown = false
    private var earlierHeaderShown = false

    override fun getLogTag(): String =
        "PointRecordFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both run before super.onViewCreated, so the date and view model are already set when the
        // base class sets up the list and any load it starts.
        readRecordDate(savedInstanceState)
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.recordPointTitle)
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        viewModel?.clearSubscriptions()
    }

    override fun getEmptyText(): String {
        return getString(R.string.record_fragment_empty)
    }

    override fun loadMore(page: Int, pageSize: Int) {
        super.loadMore(page, pageSize)
        viewModel?.loadOtherRecords(page, pageSize, recordDate, recordDate)
    }

    override fun refresh(page: Int, pageSize: Int) {
        super.refresh(page, pageSize)
        // Resetting the flags lets the new first page get its headers again.
        todayHeaderShown = false
        earlierHeaderShown = false
        viewModel?.loadOtherRecords(page, pageSize, recordDate, recordDate)
    }

    override fun setupRecyclerView() {
        val adapter = PointRecordAdapter()
        adapter.setItemClickListener(object : BaseAdapter.OnItemClickListener<Record> {
            override fun onItemClick(view: View, item: Record, position: Int) {
                // Header rows are Records with only dateText set, so only rows with empty dateText
                // open a detail. The tapped item's type is overwritten with the page title before
                // it is passed on.
                if (item.dateText.isNullOrEmpty()) {
                    item.type = getString(R.string.recordPointTitle)
                    FragmentContainer.start(
                        requireContext(),
                        RouteConstants.recordDetail(),
                        SerializableBundle("record_detail", item)
                    )
                }
            }
        })
        setAdapter(adapter)
        // Adds a horizontal decoration of 16dp converted to pixels.
        setItemDecoration(
            RVDecoration.Factory.create(
                requireContext(),
                RVDecoration.Orientation.HORIZONTAL,
                DensityUtil.dpToPx(16f)
            )
        )
        // The adapter and decoration are set before the base setup runs.
        super.setupRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-empty date is saved, and on restore the arguments still take precedence.
        if (!recordDate.isNullOrEmpty()) {
            outState.putString("record_date", recordDate)
        }
    }

    private fun readRecordDate(savedInstanceState: Bundle?) {
        recordDate = arguments?.getString("record_date")
        if ((recordDate.isNullOrEmpty()) && savedInstanceState != null) {
            recordDate = savedInstanceState.getString("record_date")
        }
    }

    private fun observeViewModel() {
        val vm = ViewModelProvider(this)[RecordViewModel::class.java].also {
            viewModel = it
        }
        vm.apiErrorState.observe(viewLifecycleOwner) {
            // Errors go to loadList with no rows, a network flag that is true when the state is 1,
            // and the message.
            loadList(
                null,
                it.state == 1,
                it.msg
            )
        }
        vm.otherRecords.observe(viewLifecycleOwner) { showRecords(it) }
    }

    private fun showRecords(records: List<Record>?) {
        // A null or empty page is passed straight to loadList without any headers.
        if (records.isNullOrEmpty()) {
            loadList(records)
            return
        }
        val allRecords: MutableList<Record> = ArrayList()
        val todayRecords: MutableList<Record> = ArrayList()
        val earlierRecords: MutableList<Record> = ArrayList()
        for (record in records) {
            if (record.isToday()) {
                todayRecords.add(record)
            } else {
                earlierRecords.add(record)
            }
        }
        // For example, a first page with two records from today and three earlier gives [Today,
        // t1, t2, Earlier, e1, e2, e3]. A next page with four earlier records adds only those four
        // rows, because the earlier header has already been shown.
        if (!todayHeaderShown && todayRecords.isNotEmpty()) {
            todayHeaderShown = true
            val todayHeader = Record()
            todayHeader.dateText = getString(R.string.today)
            allRecords.add(todayHeader)
        }
        allRecords.addAll(todayRecords)
        if (!earlierHeaderShown && earlierRecords.isNotEmpty()) {
            earlierHeaderShown = true
            val earlierHeader = Record()
            earlierHeader.dateText = getString(R.string.earlier)
            allRecords.add(earlierHeader)
        }
        allRecords.addAll(earlierRecords)
        loadList(allRecords)
    }

    companion object
}
